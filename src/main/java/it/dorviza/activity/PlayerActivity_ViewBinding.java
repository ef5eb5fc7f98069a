/*
 * Fills PlayerActivity's player control fields from its layout and clears them on unbind. The
 * fields cover transport buttons, timer texts, a seek bar, a seek-mode overlay and a pager. The
 * pattern is the same for each field: find the view by id under one root, check its class, and
 * store it in the activity. The activity reads these fields directly, so they are usable only
 * between construction and unbind.
 */
package it.dorviza.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;

import it.ericsson.view.ThumbSeekBar;
import it.dorviza.R;

import me.crosswall.lib.coverflow.core.CustomLinkagePager;

import pl.droidsonroids.gif.GifImageView;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to refuse a second call.
   */
  private PlayerActivity target;

  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Uses the window's decor view as the search root, which only contains these views once the
    // player layout has been set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first missing or mistyped view. For example, if
    // R.id.seek_bar were absent, every field after seekBar would stay unset and construction would
    // throw.
    target.maximize_button = Utils.findRequiredViewAsType(source, R.id.maximize_button, "field 'maximize_button'", AppCompatImageButton.class);
    target.carmodeButton = Utils.findRequiredViewAsType(source, R.id.carmode_button, "field 'carmodeButton'", AppCompatImageButton.class);
    target.play_layout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'play_layout'", RelativeLayout.class);
    target.play_button = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'play_button'", GifImageView.class);
    target.more_button = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'more_button'", AppCompatImageButton.class);
    target.channelButton = Utils.findRequiredViewAsType(source, R.id.channel_button, "field 'channelButton'", AppCompatImageButton.class);
    target.currentTimerText = Utils.findRequiredViewAsType(source, R.id.current_timer_text, "field 'currentTimerText'", AppCompatTextView.class);
    target.remainingTimerText = Utils.findRequiredViewAsType(source, R.id.remaining_timer_text, "field 'remainingTimerText'", AppCompatTextView.class);
    // live_button must be a RoundTextView from the roundview library; a plain TextView with this
    // id would fail the class check.
    target.live_button = Utils.findRequiredViewAsType(source, R.id.live_button, "field 'live_button'", RoundTextView.class);
    target.medium_bar = Utils.findRequiredViewAsType(source, R.id.medium_bar, "field 'medium_bar'", LinearLayoutCompat.class);
    // The seek bar is the ThumbSeekBar view class, so the layout must declare that exact class, or
    // a subclass of it, under R.id.seek_bar.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", ThumbSeekBar.class);
    target.shuffleButton = Utils.findRequiredViewAsType(source, R.id.shuffle_button, "field 'shuffleButton'", AppCompatImageButton.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", AppCompatImageButton.class);
    // The back and forward fifteen buttons come from ids back_15_button and forward_15_button.
    // They are separate views from backButton and forwardButton.
    target.back15Button = Utils.findRequiredViewAsType(source, R.id.back_15_button, "field 'back15Button'", AppCompatImageButton.class);
    target.forward15Button = Utils.findRequiredViewAsType(source, R.id.forward_15_button, "field 'forward15Button'", AppCompatImageButton.class);
    target.forwardButton = Utils.findRequiredViewAsType(source, R.id.forward_button, "field 'forwardButton'", AppCompatImageButton.class);
    target.repeatButton = Utils.findRequiredViewAsType(source, R.id.repeat_button, "field 'repeatButton'", AppCompatImageButton.class);
    // The four seek_mode views make up a separate overlay: a background image, a container layout
    // and two text lines.
    target.seek_mode_background = Utils.findRequiredViewAsType(source, R.id.seek_mode_background, "field 'seek_mode_background'", AppCompatImageView.class);
    target.seek_mode_layout = Utils.findRequiredViewAsType(source, R.id.seek_mode_layout, "field 'seek_mode_layout'", RelativeLayout.class);
    target.seek_mode_text_1 = Utils.findRequiredViewAsType(source, R.id.seek_mode_text_1, "field 'seek_mode_text_1'", AppCompatTextView.class);
    target.seek_mode_text_2 = Utils.findRequiredViewAsType(source, R.id.seek_mode_text_2, "field 'seek_mode_text_2'", AppCompatTextView.class);
    // The pager must be a CustomLinkagePager from the coverflow library.
    target.linkagePager = Utils.findRequiredViewAsType(source, R.id.linkage_pager, "field 'linkagePager'", CustomLinkagePager.class);
  }

  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    // Fails on a second call. The target is detached first, so the fields below are cleared on the
    // activity that was bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to one list must be added
    // to the other, or its view stays referenced after unbind.
    target.maximize_button = null;
    target.carmodeButton = null;
    target.play_layout = null;
    target.play_button = null;
    target.more_button = null;
    target.channelButton = null;
    target.currentTimerText = null;
    target.remainingTimerText = null;
    target.live_button = null;
    target.medium_bar = null;
    target.seekBar = null;
    target.shuffleButton = null;
    target.backButton = null;
    target.back15Button = null;
    target.forward15Button = null;
    target.forwardButton = null;
    target.repeatButton = null;
    target.seek_mode_background = null;
    target.seek_mode_layout = null;
    target.seek_mode_text_1 = null;
    target.seek_mode_text_2 = null;
    target.linkagePager = null;
  }
}
