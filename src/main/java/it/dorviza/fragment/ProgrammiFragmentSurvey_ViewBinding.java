/*
 * Binds ProgrammiFragmentSurvey's view fields to the views with matching ids in an inflated
 * layout, and clears them again on unbind. Each lookup must find a view of the stated type, and
 * the quoted text names the field in the error raised when it does not.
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

public class ProgrammiFragmentSurvey_ViewBinding implements Unbinder {

	private ProgrammiFragmentSurvey target;

	public ProgrammiFragmentSurvey_ViewBinding(ProgrammiFragmentSurvey target, View source) {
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
		ProgrammiFragmentSurvey target = this.target;
		// Clearing target first makes a second unbind throw rather than silently repeat.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field drops the fragment's references to the views once they are unbound.
		target.page_name = null;
		target.tabs = null;
		target.page = null;
		target.base = null;
		target.relativeLayout = null;
		target.relativeLayout2 = null;
	}
}
