package it.dorviza.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class NewHomeChannelFragment_ViewBinding implements Unbinder {
    private NewHomeChannelFragment target;

    public NewHomeChannelFragment_ViewBinding(NewHomeChannelFragment target, View source) {
        this.target = target;

        target.constraintLayoutHomeChannel = Utils.findRequiredViewAsType(source, R.id.constraintLayoutHomeChannel, "field 'constraintLayoutHomeChannel'", ConstraintLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.viewPagerHomeChannel = Utils.findRequiredViewAsType(source, R.id.viewPagerHomeChannel, "field 'viewPagerHomeChannel'", ViewPager.class);
        target.tabLayoutHomeChannel = Utils.findRequiredViewAsType(source, R.id.tabLayoutHomeChannel, "field 'tabLayoutHomeChannel'", TabLayout.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.toolbarHomeChannel = Utils.findRequiredViewAsType(source, R.id.toolbarHomeChannel, "field 'toolbarHomeChannel'", Toolbar.class);
    }

    @Override
    public void unbind() {
        NewHomeChannelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.constraintLayoutHomeChannel = null;
        target.progressBar = null;
        target.viewPagerHomeChannel = null;
        target.tabLayoutHomeChannel = null;
        target.toolbar_title = null;
        target.toolbarHomeChannel = null;
    }
}
