/*
 * Binds the player_car_mode_media_button layout: a ConstraintLayout root holding a Group, a
 * loading image, a progress bar and a play/pause image. inflate creates the tree, attaches it to a
 * parent only on request, and calls bind. bind resolves the four views by id in order and throws,
 * naming the first one missing.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class PlayerCarModeMediaButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a view in the layout, so it is located by id like the other
   * children and fails binding the same way when absent.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final AppCompatImageView loadingImage;

  @NonNull
  public final ProgressBar loadingPlayerProgressbar;

  @NonNull
  public final AppCompatImageView playPauseImage;

  private PlayerCarModeMediaButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group loadingGroup, @NonNull AppCompatImageView loadingImage,
      @NonNull ProgressBar loadingPlayerProgressbar, @NonNull AppCompatImageView playPauseImage) {
    this.rootView = rootView;
    this.loadingGroup = loadingGroup;
    this.loadingImage = loadingImage;
    this.loadingPlayerProgressbar = loadingPlayerProgressbar;
    this.playPauseImage = playPauseImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCarModeMediaButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: there is no parent, so the root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCarModeMediaButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_car_mode_media_button, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCarModeMediaButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loading_image;
      AppCompatImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.loading_player_progressbar;
      ProgressBar loadingPlayerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingPlayerProgressbar == null) {
        break missingId;
      }

      id = R.id.play_pause_image;
      AppCompatImageView playPauseImage = ViewBindings.findChildViewById(rootView, id);
      if (playPauseImage == null) {
        break missingId;
      }

      return new PlayerCarModeMediaButtonBinding((ConstraintLayout) rootView, loadingGroup,
          loadingImage, loadingPlayerProgressbar, playPauseImage);
    }
    // Example: with loading_group present but loading_image absent, the block breaks on the second
    // lookup and the message names loading_image; the progress bar and play/pause image are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
