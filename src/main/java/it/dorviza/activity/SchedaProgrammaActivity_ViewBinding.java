/*
 * Wires views from the activity's layout into the matching fields of a SchedaProgrammaActivity,
 * and later clears them through the Unbinder interface. The constructor looks up each id under a
 * source view, casts the view to the field's type and assigns it. unbind nulls every field so the
 * activity stops holding the view tree. Construction must come first, and unbind may run only once
 * per binding.
 */
package it.dorviza.activity;

import android.view.View;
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

public class SchedaProgrammaActivity_ViewBinding implements Unbinder {
  private SchedaProgrammaActivity target;

  /**
   * Uses the window's decor view as the lookup root, so every id may sit anywhere in the
   * activity's hierarchy; the layout must already be set or the required lookups fail.
   */
  public SchedaProgrammaActivity_ViewBinding(SchedaProgrammaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchedaProgrammaActivity_ViewBinding(SchedaProgrammaActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes Utils throw, quoting
    // the field description, so a broken layout fails here at construction instead of leaving a
    // null field.
    target.page_name = Utils.findRequiredViewAsType(source, R.id.page_name, "field 'page_name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.desc_program = Utils.findRequiredViewAsType(source, R.id.desc_program, "field 'desc_program'", TextView.class);
    target.carosel_cover_image = Utils.findRequiredViewAsType(source, R.id.carosel_cover_image, "field 'carosel_cover_image'", AppCompatImageView.class);
    target.carosel_cover_gradient1 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_gradient1, "field 'carosel_cover_gradient1'", AppCompatImageView.class);
    target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", AppCompatImageButton.class);
    target.share_button = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'share_button'", AppCompatImageButton.class);
    target.follow_button = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'follow_button'", AppCompatImageButton.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", ViewPagerFixed.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // Here the field name and the resource id differ (textViewReadMore against
    // text_view_read_more), so renaming either one means updating this line by hand.
    target.textViewReadMore = Utils.findRequiredViewAsType(source, R.id.text_view_read_more, "field 'textViewReadMore'", TextView.class);
  }

  @Override
  public void unbind() {
    SchedaProgrammaActivity target = this.target;
    // Guards against a second call: target is cleared just below, so unbinding twice throws
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they can be collected
    // once the view tree is torn down.
    target.page_name = null;
    target.time = null;
    target.desc_program = null;
    target.carosel_cover_image = null;
    target.carosel_cover_gradient1 = null;
    target.back_button = null;
    target.share_button = null;
    target.follow_button = null;
    target.tabs = null;
    target.page = null;
    target.relativeLayout = null;
    target.appBar = null;
    target.textViewReadMore = null;
  }
}
