/*
 * Binds the podcast_downloaded_program_item layout, exposing an arrow image, an episode-count text
 * view, a program image and a title text view. The static inflate overloads create the view tree
 * and pass its root to bind. bind verifies the four children in order and builds the binding only
 * when all are present; otherwise it throws a NullPointerException named after the first absent
 * id. The resulting object is a fixed set of references tied to one inflated root.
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

public final class PodcastDownloadedProgramItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowImageview;

  @NonNull
  public final AppCompatTextView countEpisodeTextview;

  @NonNull
  public final AppCompatImageView downloadedProgramImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Reachable only from bind, so no field is ever null.
   */
  private PodcastDownloadedProgramItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowImageview,
      @NonNull AppCompatTextView countEpisodeTextview,
      @NonNull AppCompatImageView downloadedProgramImageview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.arrowImageview = arrowImageview;
    this.countEpisodeTextview = countEpisodeTextview;
    this.downloadedProgramImageview = downloadedProgramImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastDownloadedProgramItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, which leaves the caller to place
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastDownloadedProgramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params, while attachToRoot false keeps the layout's
    // own root as the value passed to bind.
    View root = inflater.inflate(R.layout.podcast_downloaded_program_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastDownloadedProgramItemBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // Trace: if count_episode_textview is missing, arrow_imageview is found, id then becomes
    // R.id.count_episode_textview, its lookup returns null, and the break lands on the exception
    // with that id.
    missingId: {
      id = R.id.arrow_imageview;
      AppCompatImageView arrowImageview = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageview == null) {
        break missingId;
      }

      id = R.id.count_episode_textview;
      AppCompatTextView countEpisodeTextview = ViewBindings.findChildViewById(rootView, id);
      if (countEpisodeTextview == null) {
        break missingId;
      }

      id = R.id.downloaded_program_imageview;
      AppCompatImageView downloadedProgramImageview = ViewBindings.findChildViewById(rootView, id);
      if (downloadedProgramImageview == null) {
        break missingId;
      }

      // R.id.title_textview is the same constant used in other layouts' bindings, but the lookup
      // is scoped to this rootView, so only a child of this layout is matched.
      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new PodcastDownloadedProgramItemBinding((ConstraintLayout) rootView, arrowImageview,
          countEpisodeTextview, downloadedProgramImageview, titleTextview);
    }
    // The message carries the resource name from getResourceName, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
