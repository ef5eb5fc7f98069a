/*
 * Connects GuidaFragment to its inflated layout: the constructor looks up the tabs, pager, base
 * layout and frame layout by id and stores them in the fragment's fields, throwing if a view is
 * missing or has the wrong type. unbind nulls those fields and the stored target, so it works only
 * once.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import it.dorviza.R;
import it.dorviza.views.ViewPagerFixed;

public class GuidaFragment_ViewBinding implements Unbinder {
  private GuidaFragment target;

  public GuidaFragment_ViewBinding(GuidaFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", ViewPagerFixed.class);
    target.base = Utils.findRequiredViewAsType(source, R.id.baseLayout, "field 'base'", LinearLayout.class);
    target.baseFrameLayout = Utils.findRequiredViewAsType(source, R.id.baseFrameLayout, "field 'baseFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GuidaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.tabs = null;
    target.page = null;
    target.base = null;
    target.baseFrameLayout = null;
  }
}
