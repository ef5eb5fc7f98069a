/*
 * Wraps the player_bottom_bar layout, whose root is a LinearLayout holding five image buttons. The
 * inflate overloads create the view tree, detached or attached to a parent, and pass its root to
 * bind. bind resolves each button by id and throws, naming the first one not found. The root is
 * exposed twice: through getRoot and through playerOptionsLinearlayout.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class PlayerBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton carModeButton;

  @NonNull
  public final ImageButton otherSettingsButton;

  /**
   * Same object as the root view, not a separate child; bind assigns it by casting the root.
   */
  @NonNull
  public final LinearLayout playerOptionsLinearlayout;

  @NonNull
  public final ImageButton playlistButton;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final ImageButton shareButton;

  private PlayerBottomBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton carModeButton,
      @NonNull ImageButton otherSettingsButton, @NonNull LinearLayout playerOptionsLinearlayout,
      @NonNull ImageButton playlistButton, @NonNull ImageButton secondButton,
      @NonNull ImageButton shareButton) {
    this.rootView = rootView;
    this.carModeButton = carModeButton;
    this.otherSettingsButton = otherSettingsButton;
    this.playerOptionsLinearlayout = playerOptionsLinearlayout;
    this.playlistButton = playlistButton;
    this.secondButton = secondButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a root with no parent and no layout params derived from one; the caller adds it to a
   * hierarchy itself.
   */
  @NonNull
  public static PlayerBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching, so attachment is decided only by attachToParent below.
    View root = inflater.inflate(R.layout.player_bottom_bar, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBottomBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.car_mode_button;
      ImageButton carModeButton = ViewBindings.findChildViewById(rootView, id);
      if (carModeButton == null) {
        break missingId;
      }

      id = R.id.other_settings_button;
      ImageButton otherSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (otherSettingsButton == null) {
        break missingId;
      }

      // The root doubles as this field. The cast happens after the first two lookups, so a root
      // that is not a LinearLayout throws ClassCastException here only if car_mode_button and
      // other_settings_button were both found.
      LinearLayout playerOptionsLinearlayout = (LinearLayout) rootView;

      id = R.id.playlist_button;
      ImageButton playlistButton = ViewBindings.findChildViewById(rootView, id);
      if (playlistButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new PlayerBottomBarBinding((LinearLayout) rootView, carModeButton, otherSettingsButton,
          playerOptionsLinearlayout, playlistButton, secondButton, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
