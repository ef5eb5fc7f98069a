/*
 * Holds typed references to the views of the live_item layout: four image views, a progress bar,
 * two text views and the root itself. inflate inflates the layout and passes its root to bind.
 * bind looks up each child by id, fails with a NullPointerException naming the first missing one,
 * and otherwise builds the instance through the private constructor. The root is exposed twice,
 * privately through getRoot and publicly as liveRoot, and both refer to the same object.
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

public final class LiveItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView gradientImageview;

  @NonNull
  public final AppCompatImageView liveImageview;

  @NonNull
  public final AppCompatImageView liveLogoImageview;

  @NonNull
  public final AppCompatImageView livePlayImageview;

  @NonNull
  public final ProgressBar liveProgressbar;

  /**
   * Same object that getRoot returns; bind takes it by casting the root rather than by an id
   * lookup, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout liveRoot;

  @NonNull
  public final AppCompatTextView liveTimeTextview;

  @NonNull
  public final AppCompatTextView liveTitleTextview;

  /**
   * Private, so bind is the only caller, and every argument has either been checked non-null or is
   * the root itself.
   */
  private LiveItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView gradientImageview, @NonNull AppCompatImageView liveImageview,
      @NonNull AppCompatImageView liveLogoImageview, @NonNull AppCompatImageView livePlayImageview,
      @NonNull ProgressBar liveProgressbar, @NonNull ConstraintLayout liveRoot,
      @NonNull AppCompatTextView liveTimeTextview, @NonNull AppCompatTextView liveTitleTextview) {
    this.rootView = rootView;
    this.gradientImageview = gradientImageview;
    this.liveImageview = liveImageview;
    this.liveLogoImageview = liveLogoImageview;
    this.livePlayImageview = livePlayImageview;
    this.liveProgressbar = liveProgressbar;
    this.liveRoot = liveRoot;
    this.liveTimeTextview = liveTimeTextview;
    this.liveTitleTextview = liveTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs; the addView
    // below then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Checks run gradient, live image, logo, play, progress bar, time, then title; with both
    // live_logo_imageview and live_title_textview missing, id holds live_logo_imageview's id at
    // the break.
    missingId: {
      id = R.id.gradient_imageview;
      AppCompatImageView gradientImageview = ViewBindings.findChildViewById(rootView, id);
      if (gradientImageview == null) {
        break missingId;
      }

      id = R.id.live_imageview;
      AppCompatImageView liveImageview = ViewBindings.findChildViewById(rootView, id);
      if (liveImageview == null) {
        break missingId;
      }

      id = R.id.live_logo_imageview;
      AppCompatImageView liveLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (liveLogoImageview == null) {
        break missingId;
      }

      id = R.id.live_play_imageview;
      AppCompatImageView livePlayImageview = ViewBindings.findChildViewById(rootView, id);
      if (livePlayImageview == null) {
        break missingId;
      }

      id = R.id.live_progressbar;
      ProgressBar liveProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (liveProgressbar == null) {
        break missingId;
      }

      // Cast without a lookup and without changing id, so a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view message.
      ConstraintLayout liveRoot = (ConstraintLayout) rootView;

      id = R.id.live_time_textview;
      AppCompatTextView liveTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (liveTimeTextview == null) {
        break missingId;
      }

      id = R.id.live_title_textview;
      AppCompatTextView liveTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (liveTitleTextview == null) {
        break missingId;
      }

      return new LiveItemBinding((ConstraintLayout) rootView, gradientImageview, liveImageview,
          liveLogoImageview, livePlayImageview, liveProgressbar, liveRoot, liveTimeTextview,
          liveTitleTextview);
    }
    // Reached only by a break, so id holds the failed lookup's id; getResourceName renders it as a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
