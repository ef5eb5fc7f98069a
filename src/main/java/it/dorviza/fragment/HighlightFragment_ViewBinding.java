/*
 * Binds HighlightFragment's views. The constructor looks up each of the seven views by id in the
 * inflated source view and assigns it to the matching field, and unbind sets all of them back to
 * null.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import it.dorviza.R;
import it.dorviza.views.ViewPagerFixed;

public class HighlightFragment_ViewBinding implements Unbinder {
    private HighlightFragment target;

    @UiThread
    public HighlightFragment_ViewBinding(HighlightFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name appears in that error.
        target.linearLayoutSwipe = Utils.findRequiredViewAsType(source, R.id.linearLayoutSwipe, "field 'linearLayoutSwipe'", LinearLayout.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabsHighlight, "field 'tabs'", TabLayout.class);
        target.page = Utils.findRequiredViewAsType(source, R.id.pageHighlight, "field 'page'", ViewPagerFixed.class);
        target.hide_button = Utils.findRequiredViewAsType(source, R.id.hide_button, "field 'hide_button'", AppCompatImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.linearLayoutHeader = Utils.findRequiredViewAsType(source, R.id.linearLayoutHeader, "field 'linearLayoutHeader'", LinearLayout.class);
        target.page_name = Utils.findRequiredViewAsType(source, R.id.page_name, "field 'page_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HighlightFragment target = this.target;
        // unbind is single-use: a second call throws, because target is cleared before the fields
        // are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the fragment outlive its view without holding the destroyed
        // views.
        target.linearLayoutSwipe = null;
        target.tabs = null;
        target.page = null;
        target.hide_button = null;
        target.progressBar = null;
        target.linearLayoutHeader = null;
        target.page_name = null;
    }
}
