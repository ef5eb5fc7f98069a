/*
 * Binds the podcast_follow_item layout: a ConstraintLayout root with a program image, two bell
 * image views and a title text view. The root is also exposed as programRoot, so two fields refer
 * to one view. inflate hands the root to bind, which checks bell_imageview, bg_bell_imageview,
 * program_imageview and program_title_textview in that order. If any of them is missing, bind
 * throws a NullPointerException naming the first one.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class PodcastFollowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bellImageview;

  @NonNull
  public final AppCompatImageView bgBellImageview;

  @NonNull
  public final AppCompatImageView programImageview;

  /**
   * Same object as rootView; bind assigns it from the root itself, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout programRoot;

  @NonNull
  public final AppCompatTextView programTitleTextview;

  /**
   * Receives the root twice, once as rootView and once as programRoot.
   */
  private PodcastFollowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bellImageview, @NonNull AppCompatImageView bgBellImageview,
      @NonNull AppCompatImageView programImageview, @NonNull ConstraintLayout programRoot,
      @NonNull AppCompatTextView programTitleTextview) {
    this.rootView = rootView;
    this.bellImageview = bellImageview;
    this.bgBellImageview = bgBellImageview;
    this.programImageview = programImageview;
    this.programRoot = programRoot;
    this.programTitleTextview = programTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastFollowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastFollowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root itself for bind; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.podcast_follow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastFollowItemBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // Three required lookups run before programRoot is set and one runs after. If
    // program_title_textview is missing, id holds its constant, and the root assignment in between
    // has no effect on the error.
    missingId: {
      id = R.id.bell_imageview;
      AppCompatImageView bellImageview = ViewBindings.findChildViewById(rootView, id);
      if (bellImageview == null) {
        break missingId;
      }

      id = R.id.bg_bell_imageview;
      AppCompatImageView bgBellImageview = ViewBindings.findChildViewById(rootView, id);
      if (bgBellImageview == null) {
        break missingId;
      }

      id = R.id.program_imageview;
      AppCompatImageView programImageview = ViewBindings.findChildViewById(rootView, id);
      if (programImageview == null) {
        break missingId;
      }

      // The root layout itself carries the program_root id.
      ConstraintLayout programRoot = (ConstraintLayout) rootView;

      // programRoot needed no id update or null check, so id changes here directly from
      // program_imageview to program_title_textview.
      id = R.id.program_title_textview;
      AppCompatTextView programTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (programTitleTextview == null) {
        break missingId;
      }

      // rootView and programRoot are passed as the same reference; the cast happens twice but on
      // one object.
      return new PodcastFollowItemBinding((ConstraintLayout) rootView, bellImageview,
          bgBellImageview, programImageview, programRoot, programTitleTextview);
    }
    // Reached only after a break; id names the first required child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
