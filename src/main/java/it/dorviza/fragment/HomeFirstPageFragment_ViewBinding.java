/*
 * Connects HomeFirstPageFragment's view fields to the views of an inflated layout and later clears
 * them. The constructor looks up each view by its id in the given root and assigns it to the
 * matching field of the target. unbind sets the same fields back to null. The target reference
 * doubles as the bound state: set while bound, null once unbound. Calls must come in that order:
 * construct once, then unbind once.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ericsson.view.SquareLinearLayout;
import it.dorviza.R;

public class HomeFirstPageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind nulls it, and a null value means the bindings are
   * already gone.
   */
  private HomeFirstPageFragment target;

  /**
   * Every lookup is required. A missing id, or a view of another type, stops construction with an
   * exception whose message uses the quoted field description. A layout change that drops one of
   * these ids therefore fails here rather than later at a null field.
   */
  public HomeFirstPageFragment_ViewBinding(HomeFirstPageFragment target, View source) {
    this.target = target;

    // Assignment order does not matter, since each field is set from its own id. The layout must
    // still contain every one of them, including all four numbered tile groups.
    target.linearLayoutSwipe = Utils.findRequiredViewAsType(source, R.id.linearLayoutSwipe, "field 'linearLayoutSwipe'", LinearLayout.class);
    target.linearlayout_tile = Utils.findRequiredViewAsType(source, R.id.linearlayout_tile, "field 'linearlayout_tile'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.carosel_layout1 = Utils.findRequiredViewAsType(source, R.id.carosel_layout1, "field 'carosel_layout1'", SquareLinearLayout.class);
    target.carosel_cover_image1 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_image1, "field 'carosel_cover_image1'", AppCompatImageView.class);
    target.carosel_cover_gradient1 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_gradient1, "field 'carosel_cover_gradient1'", AppCompatImageView.class);
    target.carosel_cover_title1 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_title1, "field 'carosel_cover_title1'", AppCompatTextView.class);
    target.carosel_play_button1 = Utils.findRequiredViewAsType(source, R.id.carosel_play_button1, "field 'carosel_play_button1'", AppCompatImageView.class);
    target.carosel_more_button1 = Utils.findRequiredViewAsType(source, R.id.carosel_more_button1, "field 'carosel_more_button1'", AppCompatImageView.class);
    target.carosel_layout2 = Utils.findRequiredViewAsType(source, R.id.carosel_layout2, "field 'carosel_layout2'", SquareLinearLayout.class);
    target.carosel_cover_image2 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_image2, "field 'carosel_cover_image2'", AppCompatImageView.class);
    target.carosel_cover_gradient2 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_gradient2, "field 'carosel_cover_gradient2'", AppCompatImageView.class);
    target.carosel_cover_title2 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_title2, "field 'carosel_cover_title2'", AppCompatTextView.class);
    target.carosel_play_button2 = Utils.findRequiredViewAsType(source, R.id.carosel_play_button2, "field 'carosel_play_button2'", AppCompatImageView.class);
    target.carosel_more_button2 = Utils.findRequiredViewAsType(source, R.id.carosel_more_button2, "field 'carosel_more_button2'", AppCompatImageView.class);
    target.carosel_layout3 = Utils.findRequiredViewAsType(source, R.id.carosel_layout3, "field 'carosel_layout3'", SquareLinearLayout.class);
    target.carosel_cover_image3 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_image3, "field 'carosel_cover_image3'", AppCompatImageView.class);
    target.carosel_cover_gradient3 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_gradient3, "field 'carosel_cover_gradient3'", AppCompatImageView.class);
    target.carosel_cover_title3 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_title3, "field 'carosel_cover_title3'", AppCompatTextView.class);
    target.carosel_play_button3 = Utils.findRequiredViewAsType(source, R.id.carosel_play_button3, "field 'carosel_play_button3'", AppCompatImageView.class);
    target.carosel_more_button3 = Utils.findRequiredViewAsType(source, R.id.carosel_more_button3, "field 'carosel_more_button3'", AppCompatImageView.class);
    target.carosel_layout4 = Utils.findRequiredViewAsType(source, R.id.carosel_layout4, "field 'carosel_layout4'", SquareLinearLayout.class);
    target.carosel_cover_image4 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_image4, "field 'carosel_cover_image4'", AppCompatImageView.class);
    target.carosel_cover_gradient4 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_gradient4, "field 'carosel_cover_gradient4'", AppCompatImageView.class);
    target.carosel_cover_title4 = Utils.findRequiredViewAsType(source, R.id.carosel_cover_title4, "field 'carosel_cover_title4'", AppCompatTextView.class);
    target.carosel_play_button4 = Utils.findRequiredViewAsType(source, R.id.carosel_play_button4, "field 'carosel_play_button4'", AppCompatImageView.class);
    target.carosel_more_button4 = Utils.findRequiredViewAsType(source, R.id.carosel_more_button4, "field 'carosel_more_button4'", AppCompatImageView.class);
    target.textViewWelcome = Utils.findRequiredViewAsType(source, R.id.textViewWelcome, "field 'textViewWelcome'", AppCompatTextView.class);
  }

  /**
   * Releases the fragment's hold on the views so they can be collected once the view hierarchy is
   * gone. After this call every bound field of the fragment is null, and any use of one throws a
   * NullPointerException.
   */
  @Override
  public void unbind() {
    HomeFirstPageFragment target = this.target;
    // A second call finds target already null and throws, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, working through the local copy, so this object stops referring to the
    // fragment before the fields are reset.
    this.target = null;

    // Every field set in the constructor is reset here; a new @BindView field needs a line in both
    // places to stay symmetric.
    target.linearLayoutSwipe = null;
    target.linearlayout_tile = null;
    target.progressBar = null;
    target.carosel_layout1 = null;
    target.carosel_cover_image1 = null;
    target.carosel_cover_gradient1 = null;
    target.carosel_cover_title1 = null;
    target.carosel_play_button1 = null;
    target.carosel_more_button1 = null;
    target.carosel_layout2 = null;
    target.carosel_cover_image2 = null;
    target.carosel_cover_gradient2 = null;
    target.carosel_cover_title2 = null;
    target.carosel_play_button2 = null;
    target.carosel_more_button2 = null;
    target.carosel_layout3 = null;
    target.carosel_cover_image3 = null;
    target.carosel_cover_gradient3 = null;
    target.carosel_cover_title3 = null;
    target.carosel_play_button3 = null;
    target.carosel_more_button3 = null;
    target.carosel_layout4 = null;
    target.carosel_cover_image4 = null;
    target.carosel_cover_gradient4 = null;
    target.carosel_cover_title4 = null;
    target.carosel_play_button4 = null;
    target.carosel_more_button4 = null;
    target.textViewWelcome = null;
  }
}
