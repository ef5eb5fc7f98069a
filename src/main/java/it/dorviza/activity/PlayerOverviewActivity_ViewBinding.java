/*
 * Binds PlayerOverviewActivity's fields, which include a content list, layout sections, titles, a
 * play GIF, an options button and a card label. It binds them to views found by id, and unbind
 * releases them. The constructor sets every field or throws, and unbind nulls that same set and
 * detaches the activity.
 */
package it.dorviza.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

import pl.droidsonroids.gif.GifImageView;

public class PlayerOverviewActivity_ViewBinding implements Unbinder {
  private PlayerOverviewActivity target;

  public PlayerOverviewActivity_ViewBinding(PlayerOverviewActivity target) {
    // Defaults the search root to the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public PlayerOverviewActivity_ViewBinding(PlayerOverviewActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws IllegalStateException with the quoted description,
    // so the layout and the field types must agree.
    target.hide_button = Utils.findRequiredViewAsType(source, R.id.hide_button, "field 'hide_button'", AppCompatImageButton.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.contentList, "field 'contentList'", RecyclerView.class);
    target.linearLayout_player_overview = Utils.findRequiredViewAsType(source, R.id.linearLayout_player_overview, "field 'linearLayout_player_overview'", LinearLayout.class);
    target.topRelativeLayout_player_over = Utils.findRequiredViewAsType(source, R.id.topRelativeLayout_player_over, "field 'topRelativeLayout_player_over'", RelativeLayout.class);
    target.botRelativeLayout_player_over = Utils.findRequiredViewAsType(source, R.id.botRelativeLayout_player_over, "field 'botRelativeLayout_player_over'", RelativeLayout.class);
    target.title_radio_overview = Utils.findRequiredViewAsType(source, R.id.title_radio_overview, "field 'title_radio_overview'", TextView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", GifImageView.class);
    target.title_program = Utils.findRequiredViewAsType(source, R.id.title_program, "field 'title_program'", TextView.class);
    // more_button is taken from R.id.options and must be an ImageButton.
    target.more_button = Utils.findRequiredViewAsType(source, R.id.options, "field 'more_button'", ImageButton.class);
    // The quoted description is 'etichetta', and that text appears in the exception message if
    // R.id.etichetta_prog is missing, even though the field is etichetta_prog.
    target.etichetta_prog = Utils.findRequiredViewAsType(source, R.id.etichetta_prog, "field 'etichetta'", CardView.class);
    // card_tv comes from the id card_textview.
    target.card_tv = Utils.findRequiredViewAsType(source, R.id.card_textview, "field 'card_tv'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PlayerOverviewActivity target = this.target;
    // Only one unbind is allowed per binding; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hide_button = null;
    target.contentList = null;
    target.linearLayout_player_overview = null;
    target.topRelativeLayout_player_over = null;
    target.botRelativeLayout_player_over = null;
    target.title_radio_overview = null;
    target.playButton = null;
    target.title_program = null;
    target.more_button = null;
    target.etichetta_prog = null;
    target.card_tv = null;
  }
}
