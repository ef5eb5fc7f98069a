/*
 * Binds the message_download layout: a ConstraintLayout root with a ProgressBar and a message
 * TextView. inflate loads the layout and passes the root to bind, which finds both children by ID
 * and returns the binding. bind throws instead of returning a partial binding, so both fields are
 * non-null.
 */
package it.evrinex.raiplaysound.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.common_ui.R;

public final class MessageDownloadBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView messageTextview;

  private MessageDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar downloadProgress, @NonNull TextView messageTextview) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.messageTextview = messageTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached and its LayoutParams are not built from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; parent only contributes LayoutParams, and addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.message_download, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDownloadBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by ID.
    int id;
    // download_progress is checked first, so when both views are missing the message names it
    // rather than message_textview.
    missingId: {
      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.message_textview;
      TextView messageTextview = ViewBindings.findChildViewById(rootView, id);
      if (messageTextview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new MessageDownloadBinding((ConstraintLayout) rootView, downloadProgress,
          messageTextview);
    }
    // id holds whichever of the two IDs failed, turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
