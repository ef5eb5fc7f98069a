/*
 * Binds the download_button layout, a ConstraintLayout with one image view and three separate
 * ProgressBar views, and exposes each as a final field. inflate builds the tree and passes it to
 * bind. bind finds the four children in order and returns a binding only when all exist; otherwise
 * it throws with the name of the first id it could not find. The three bars are distinct views,
 * and nothing here relates them to one another or sets their progress.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class DownloadButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar completedDownloadProgressbar;

  @NonNull
  public final AppCompatImageView downloadImageview;

  @NonNull
  public final ProgressBar pausedDownloadProgressbar;

  @NonNull
  public final ProgressBar progressDownloadProgressbar;

  /**
   * Private: instances come only from bind, after every argument has been found.
   */
  private DownloadButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar completedDownloadProgressbar,
      @NonNull AppCompatImageView downloadImageview,
      @NonNull ProgressBar pausedDownloadProgressbar,
      @NonNull ProgressBar progressDownloadProgressbar) {
    this.rootView = rootView;
    this.completedDownloadProgressbar = completedDownloadProgressbar;
    this.downloadImageview = downloadImageview;
    this.pausedDownloadProgressbar = pausedDownloadProgressbar;
    this.progressDownloadProgressbar = progressDownloadProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that parent only provides LayoutParams; this requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.download_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order is completed, image, paused, progress. If only paused_download_progressbar and
    // progress_download_progressbar are missing, id is left at paused_download_progressbar, and
    // that is the name reported.
    missingId: {
      id = R.id.completed_download_progressbar;
      ProgressBar completedDownloadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (completedDownloadProgressbar == null) {
        break missingId;
      }

      id = R.id.download_imageview;
      AppCompatImageView downloadImageview = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageview == null) {
        break missingId;
      }

      id = R.id.paused_download_progressbar;
      ProgressBar pausedDownloadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pausedDownloadProgressbar == null) {
        break missingId;
      }

      id = R.id.progress_download_progressbar;
      ProgressBar progressDownloadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressDownloadProgressbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a view that is not a
      // ConstraintLayout.
      return new DownloadButtonBinding((ConstraintLayout) rootView, completedDownloadProgressbar,
          downloadImageview, pausedDownloadProgressbar, progressDownloadProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
