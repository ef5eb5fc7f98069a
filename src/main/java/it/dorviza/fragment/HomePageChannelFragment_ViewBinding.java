/*
 * Connects HomePageChannelFragment to its layout. The constructor finds each of the eight views by
 * id in the inflated view and stores it in the matching fragment field, and unbind clears them
 * again. Utils.findRequiredViewAsType checks that each view exists and has the expected type,
 * naming the field in its error otherwise. A layout change that drops or retypes one of these
 * views therefore fails at bind time rather than later.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

import pl.droidsonroids.gif.GifImageView;

public class HomePageChannelFragment_ViewBinding implements Unbinder {
  private HomePageChannelFragment target;

  public HomePageChannelFragment_ViewBinding(HomePageChannelFragment target, View source) {
    this.target = target;

    // Runs from ButterKnife.bind in onCreateView, so every field is set before onActivityCreated
    // reads any of them.
    target.gradientLayout = Utils.findRequiredViewAsType(source, R.id.gradientLayout, "field 'gradientLayout'", LinearLayout.class);
    target.carosel_cover_image = Utils.findRequiredViewAsType(source, R.id.carosel_cover_image, "field 'carosel_cover_image'", AppCompatImageView.class);
    target.carosel_cover_gradient1 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_gradient1, "field 'carosel_cover_gradient1'", AppCompatImageView.class);
    target.title_program = Utils.findRequiredViewAsType(source, R.id.title_program, "field 'title_program'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.carosel_play_button1 = Utils.findRequiredViewAsType(source, R.id.carosel_play_button1, "field 'carosel_play_button1'", GifImageView.class);
    target.carosel_more_button1 = Utils.findRequiredViewAsType(source, R.id.carosel_more_button1, "field 'carosel_more_button1'", AppCompatImageView.class);
    target.progressBarCarosel = Utils.findRequiredViewAsType(source, R.id.progressBarCarosel, "field 'progressBarCarosel'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomePageChannelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the exception above instead
    // of running the clearing again.
    this.target = null;

    target.gradientLayout = null;
    target.carosel_cover_image = null;
    target.carosel_cover_gradient1 = null;
    target.title_program = null;
    target.time = null;
    target.carosel_play_button1 = null;
    target.carosel_more_button1 = null;
    target.progressBarCarosel = null;
  }
}
