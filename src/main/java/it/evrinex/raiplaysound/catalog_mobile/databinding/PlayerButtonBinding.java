/*
 * Binds the player_button layout: a ConstraintLayout root holding one image view, two progress
 * bars and one text view, each exposed as a final field. inflate inflates the layout without
 * attaching it, optionally adds it to the parent, and then hands the root to bind. bind checks the
 * four children in field order and either returns a binding or throws, naming the first absent id.
 * The binding only holds references and reads or changes no view state itself.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class PlayerButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView playbackImageview;

  @NonNull
  public final ProgressBar playbackLoading;

  @NonNull
  public final ProgressBar playbackProgressbar;

  @NonNull
  public final AppCompatTextView progressMinutesTextview;

  /**
   * Only bind calls this, after confirming that every view is non-null.
   */
  private PlayerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView playbackImageview, @NonNull ProgressBar playbackLoading,
      @NonNull ProgressBar playbackProgressbar,
      @NonNull AppCompatTextView progressMinutesTextview) {
    this.rootView = rootView;
    this.playbackImageview = playbackImageview;
    this.playbackLoading = playbackLoading;
    this.playbackProgressbar = playbackProgressbar;
    this.progressMinutesTextview = progressMinutesTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root so that bind receives it; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.player_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerButtonBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // If playback_loading is missing, for example, id already holds R.id.playback_loading when the
    // break fires, so the exception reports that name even though playback_imageview was found.
    missingId: {
      id = R.id.playback_imageview;
      AppCompatImageView playbackImageview = ViewBindings.findChildViewById(rootView, id);
      if (playbackImageview == null) {
        break missingId;
      }

      id = R.id.playback_loading;
      ProgressBar playbackLoading = ViewBindings.findChildViewById(rootView, id);
      if (playbackLoading == null) {
        break missingId;
      }

      id = R.id.playback_progressbar;
      ProgressBar playbackProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (playbackProgressbar == null) {
        break missingId;
      }

      id = R.id.progress_minutes_textview;
      AppCompatTextView progressMinutesTextview = ViewBindings.findChildViewById(rootView, id);
      if (progressMinutesTextview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PlayerButtonBinding((ConstraintLayout) rootView, playbackImageview, playbackLoading,
          playbackProgressbar, progressMinutesTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
