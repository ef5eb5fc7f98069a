/*
 * Binds the home fragment's toolbar, app bar, tab layout, view pager, tab frame and content
 * container to views found under a source view, and clears those fields again in unbind. The
 * constructor fills every field at once; unbind undoes it and can succeed only once per binding.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import it.dorviza.R;

public class NewerBaseHomeFragment_ViewBinding implements Unbinder {
  private NewerBaseHomeFragment target;

  public NewerBaseHomeFragment_ViewBinding(NewerBaseHomeFragment target, View source) {
    this.target = target;

    target.toolbarBaseHome = Utils.findRequiredViewAsType(source, R.id.toolbarBaseHome, "field 'toolbarBaseHome'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayoutBaseHome = Utils.findRequiredViewAsType(source, R.id.tabLayoutBaseHome, "field 'tabLayoutBaseHome'", TabLayout.class);
    target.viewPagerBaseHome = Utils.findRequiredViewAsType(source, R.id.viewPagerBaseHome, "field 'viewPagerBaseHome'", ViewPager.class);
    // Only this lookup is optional: when the layout lacks viewPagerContainer the field is left
    // null, while each required lookup fails with an exception that names the missing field.
    target.viewPagerContainer = Utils.findOptionalViewAsType(source, R.id.viewPagerContainer, "field 'viewPagerContainer'", RelativeLayout.class);
    target.frameLayoutTab = Utils.findRequiredViewAsType(source, R.id.frameLayoutTab, "field 'frameLayoutTab'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewerBaseHomeFragment target = this.target;
    // The first call nulls this.target, so any later call hits this check and throws instead of
    // nulling the fragment's fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBaseHome = null;
    target.appBarLayout = null;
    target.tabLayoutBaseHome = null;
    target.viewPagerBaseHome = null;
    target.viewPagerContainer = null;
    target.frameLayoutTab = null;
    target.container = null;
  }
}
