/*
 * Binds the player_car_mode_header_live layout, which has the same two buttons and two text views
 * as the plain car mode header, plus a field that refers to the ConstraintLayout root itself.
 * Views flow from inflate to bind, which checks each id in order and either builds the binding or
 * throws, naming the first absent view.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class PlayerCarModeHeaderLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton channelListCarModeButton;

  @NonNull
  public final ImageButton closeCarModeButton;

  /**
   * Points at the same ConstraintLayout as rootView; bind assigns it from the root rather than
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout playerCarModeHeader;

  @NonNull
  public final AppCompatTextView songSubtitleTextview;

  @NonNull
  public final AppCompatTextView songTitleTextview;

  private PlayerCarModeHeaderLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton channelListCarModeButton, @NonNull ImageButton closeCarModeButton,
      @NonNull ConstraintLayout playerCarModeHeader,
      @NonNull AppCompatTextView songSubtitleTextview,
      @NonNull AppCompatTextView songTitleTextview) {
    this.rootView = rootView;
    this.channelListCarModeButton = channelListCarModeButton;
    this.closeCarModeButton = closeCarModeButton;
    this.playerCarModeHeader = playerCarModeHeader;
    this.songSubtitleTextview = songSubtitleTextview;
    this.songTitleTextview = songTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCarModeHeaderLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCarModeHeaderLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attaching, the inflater returns the parent rather than the new view, so inflating
    // detached and calling addView separately keeps root pointing at the inflated layout.
    View root = inflater.inflate(R.layout.player_car_mode_header_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCarModeHeaderLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channel_list_car_mode_button;
      ImageButton channelListCarModeButton = ViewBindings.findChildViewById(rootView, id);
      if (channelListCarModeButton == null) {
        break missingId;
      }

      id = R.id.close_car_mode_button;
      ImageButton closeCarModeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeCarModeButton == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is cast, so a root of another type throws
      // ClassCastException here once both buttons have been found, before the text views are
      // searched.
      ConstraintLayout playerCarModeHeader = (ConstraintLayout) rootView;

      id = R.id.song_subtitle_textview;
      AppCompatTextView songSubtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (songSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.song_title_textview;
      AppCompatTextView songTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (songTitleTextview == null) {
        break missingId;
      }

      // The root is cast a second time for the constructor; both casts yield the same object, so
      // getRoot and playerCarModeHeader return the identical view.
      return new PlayerCarModeHeaderLiveBinding((ConstraintLayout) rootView,
          channelListCarModeButton, closeCarModeButton, playerCarModeHeader, songSubtitleTextview,
          songTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
