/*
 * Connects ProgrammiFragment's six view fields to the views with matching ids in the given layout,
 * and releases them on unbind. Each lookup requires a view of the named type, and the quoted field
 * name appears in the error raised when the view is absent or of another type.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import it.dorviza.R;
import it.dorviza.views.ViewPagerFixed;

public class ProgrammiFragment_ViewBinding implements Unbinder {

	private ProgrammiFragment target;

	public ProgrammiFragment_ViewBinding(ProgrammiFragment target, View source) {
		this.target = target;

		target.page_name = Utils.findRequiredViewAsType(source, R.id.page_name, "field 'page_name'",
				TextView.class);
		target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
		target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", ViewPagerFixed.class);
		target.base = Utils.findRequiredViewAsType(source, R.id.baseLayout, "field 'base'", LinearLayout.class);
		target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
		target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		ProgrammiFragment target = this.target;
		// Because target is cleared before the fields are, calling unbind twice throws
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Setting every field back to null leaves the fragment holding no views after unbinding.
		target.page_name = null;
		target.tabs = null;
		target.page = null;
		target.base = null;
		target.relativeLayout = null;
		target.relativeLayout2 = null;
	}
}
