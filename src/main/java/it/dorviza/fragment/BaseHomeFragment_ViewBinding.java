/*
 * Fills the nine view fields of BaseHomeFragment from the inflated layout by id, and nulls them
 * again on unbind. The constructor must run on the UI thread with the fragment's root view, and
 * unbind may be called only once per binding.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;
import it.dorviza.views.PulsatorLayout;

public class BaseHomeFragment_ViewBinding implements Unbinder {
  private BaseHomeFragment target;

  @UiThread
  public BaseHomeFragment_ViewBinding(BaseHomeFragment target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is absent or the view has a
    // different class, and its message names the field given here.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.pulseLayout = Utils.findRequiredViewAsType(source, R.id.pulsatorLayout, "field 'pulseLayout'", PulsatorLayout.class);
    target.linearLayoutSwipe = Utils.findRequiredViewAsType(source, R.id.linearLayoutSwipe, "field 'linearLayoutSwipe'", LinearLayout.class);
    target.canali_container = Utils.findRequiredViewAsType(source, R.id.canali_container, "field 'canali_container'", RelativeLayout.class);
    target.canali_container_background = Utils.findRequiredViewAsType(source, R.id.canali_container_background, "field 'canali_container_background'", RelativeLayout.class);
    target.page_name = Utils.findRequiredViewAsType(source, R.id.page_name, "field 'page_name'", TextView.class);
    target.hide_button = Utils.findRequiredViewAsType(source, R.id.hide_button, "field 'hide_button'", AppCompatImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", AppCompatImageButton.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHomeFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.pulseLayout = null;
    target.linearLayoutSwipe = null;
    target.canali_container = null;
    target.canali_container_background = null;
    target.page_name = null;
    target.hide_button = null;
    target.search = null;
    target.imageView2 = null;
  }
}
