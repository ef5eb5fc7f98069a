/*
 * Binds seventeen views from a fragment's layout to that fragment's fields, and later clears them.
 * The constructor looks up each view by resource ID under the given root view and writes it
 * straight into the fragment's field. unbind drops the fragment reference and nulls those same
 * fields, so the fragment stops holding the views. Construct first, then call unbind at most once.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import it.dorviza.R;
import it.dorviza.views.ViewPagerFixed;

public class SchedaProgrammaFragment_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding; null means the bindings were already cleared.
   */
  private SchedaProgrammaFragment target;

  /**
   * source must be the inflated root that contains every listed ID. Each lookup fails with an
   * exception if its ID is absent or its view is of another type, and the quoted field name goes
   * into the error message.
   */
  public SchedaProgrammaFragment_ViewBinding(SchedaProgrammaFragment target, View source) {
    this.target = target;

    target.page_name = Utils.findRequiredViewAsType(source, R.id.page_name, "field 'page_name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.follow_image = Utils.findRequiredViewAsType(source, R.id.follow_image, "field 'follow_image'", AppCompatImageButton.class);
    target.follow_text = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'follow_text'", TextView.class);
    target.desc_program = Utils.findRequiredViewAsType(source, R.id.desc_program, "field 'desc_program'", TextView.class);
    target.carosel_cover_image = Utils.findRequiredViewAsType(source, R.id.carosel_cover_image, "field 'carosel_cover_image'", AppCompatImageView.class);
    target.carosel_cover_gradient1 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_gradient1, "field 'carosel_cover_gradient1'", AppCompatImageView.class);
    target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", AppCompatImageButton.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    // page is a ViewPagerFixed, the app's own view class, so the layout must declare that exact
    // class for this cast to pass.
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", ViewPagerFixed.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.textViewReadMore = Utils.findRequiredViewAsType(source, R.id.text_view_read_more, "field 'textViewReadMore'", TextView.class);
    target.share_button = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'share_button'", LinearLayout.class);
    target.share_image = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'share_image'", AppCompatImageButton.class);
    target.share_text = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'share_text'", TextView.class);
    target.follow_button = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'follow_button'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null.
    SchedaProgrammaFragment target = this.target;
    // A second unbind on the same instance fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same seventeen fields set in the constructor, in the same order.
    target.page_name = null;
    target.time = null;
    target.follow_image = null;
    target.follow_text = null;
    target.desc_program = null;
    target.carosel_cover_image = null;
    target.carosel_cover_gradient1 = null;
    target.back_button = null;
    target.tabs = null;
    target.page = null;
    target.relativeLayout = null;
    target.appBar = null;
    target.textViewReadMore = null;
    target.share_button = null;
    target.share_image = null;
    target.share_text = null;
    target.follow_button = null;
  }
}
