/*
 * Binds and clears the two views HomeFragment uses. The constructor looks up each one by id in the
 * inflated layout and assigns it to the fragment's field, and unbind sets both back to null.
 */
package it.dorviza.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import it.dorviza.R;
import it.dorviza.views.ViewPagerFixed;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.menuStartContainer = Utils.findRequiredViewAsType(source, R.id.menu_start_container, "field 'menuStartContainer'", ViewPagerFixed.class);
    target.menuStartTabLayoutBottom = Utils.findRequiredViewAsType(source, R.id.menu_start_tab_layout_bottom, "field 'menuStartTabLayoutBottom'", TabLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuStartContainer = null;
    target.menuStartTabLayoutBottom = null;
  }
}
