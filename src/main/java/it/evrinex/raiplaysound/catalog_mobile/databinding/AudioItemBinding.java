/*
 * Wraps the views of the audio_item layout in typed, non-null fields. The inflate overloads
 * inflate the layout and hand its root to bind, and bind checks each required child by id before
 * building the object. One field, audioRoot, is not looked up at all: it is the root itself, so
 * audioRoot and getRoot return the same object. A missing child makes bind throw, naming the first
 * id it could not find.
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

public final class AudioItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it to the same view it stores in audioRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView audioDescriptionTextview;

  @NonNull
  public final AppCompatTextView audioDurationTextview;

  @NonNull
  public final AppCompatImageView audioImageview;

  @NonNull
  public final AppCompatImageView audioPlayImageview;

  @NonNull
  public final ProgressBar audioProgressbar;

  /**
   * The root view again under a second name, so a caller can use either this field or getRoot.
   */
  @NonNull
  public final ConstraintLayout audioRoot;

  @NonNull
  public final AppCompatTextView audioTitleTextview;

  @NonNull
  public final AppCompatImageView gradientImageview;

  /**
   * Reached only from bind, after every lookup has produced a non-null view.
   */
  private AudioItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView audioDescriptionTextview,
      @NonNull AppCompatTextView audioDurationTextview, @NonNull AppCompatImageView audioImageview,
      @NonNull AppCompatImageView audioPlayImageview, @NonNull ProgressBar audioProgressbar,
      @NonNull ConstraintLayout audioRoot, @NonNull AppCompatTextView audioTitleTextview,
      @NonNull AppCompatImageView gradientImageview) {
    this.rootView = rootView;
    this.audioDescriptionTextview = audioDescriptionTextview;
    this.audioDurationTextview = audioDurationTextview;
    this.audioImageview = audioImageview;
    this.audioPlayImageview = audioPlayImageview;
    this.audioProgressbar = audioProgressbar;
    this.audioRoot = audioRoot;
    this.audioTitleTextview = audioTitleTextview;
    this.gradientImageview = gradientImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params are applied to the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. The inflater never
    // attaches here; attaching happens below, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.audio_item, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was missing.
    int id;
    // Any failed lookup jumps past the return to the throw after this block.
    missingId: {
      id = R.id.audio_description_textview;
      AppCompatTextView audioDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (audioDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.audio_duration_textview;
      AppCompatTextView audioDurationTextview = ViewBindings.findChildViewById(rootView, id);
      if (audioDurationTextview == null) {
        break missingId;
      }

      id = R.id.audio_imageview;
      AppCompatImageView audioImageview = ViewBindings.findChildViewById(rootView, id);
      if (audioImageview == null) {
        break missingId;
      }

      id = R.id.audio_play_imageview;
      AppCompatImageView audioPlayImageview = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayImageview == null) {
        break missingId;
      }

      id = R.id.audio_progressbar;
      ProgressBar audioProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (audioProgressbar == null) {
        break missingId;
      }

      // No lookup here: the root is cast and reused. id keeps the previous value, which does no
      // harm because this step cannot break. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      ConstraintLayout audioRoot = (ConstraintLayout) rootView;

      id = R.id.audio_title_textview;
      AppCompatTextView audioTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (audioTitleTextview == null) {
        break missingId;
      }

      id = R.id.gradient_imageview;
      AppCompatImageView gradientImageview = ViewBindings.findChildViewById(rootView, id);
      if (gradientImageview == null) {
        break missingId;
      }

      return new AudioItemBinding((ConstraintLayout) rootView, audioDescriptionTextview,
          audioDurationTextview, audioImageview, audioPlayImageview, audioProgressbar, audioRoot,
          audioTitleTextview, gradientImageview);
    }
    // Example: with audio_progressbar missing, id equals R.id.audio_progressbar. The exception
    // names that resource, and the title and gradient lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
