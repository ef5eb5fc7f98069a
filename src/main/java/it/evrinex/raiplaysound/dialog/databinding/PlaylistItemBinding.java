/*
 * Gives typed access to the playlist_item layout: inflate builds the view tree and passes its root
 * to bind. bind finds the count, playlist image, selected image and title children by id and wraps
 * them together with the root. The constructor is private, so every instance comes from bind, and
 * all four view fields are non-null once it returns.
 */
package it.evrinex.raiplaysound.dialog.databinding;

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

import it.evrinex.raiplaysound.dialog.R;

public final class PlaylistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView countEpisodeTextview;

  @NonNull
  public final AppCompatImageView playlistImageview;

  @NonNull
  public final AppCompatImageView selectedImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  private PlaylistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView countEpisodeTextview,
      @NonNull AppCompatImageView playlistImageview, @NonNull AppCompatImageView selectedImageview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.countEpisodeTextview = countEpisodeTextview;
    this.playlistImageview = playlistImageview;
    this.selectedImageview = selectedImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent,
    // and addView below does the attaching. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.count_episode_textview;
      AppCompatTextView countEpisodeTextview = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order and stop at the first miss. If only playlist_imageview is
      // absent, id still holds R.id.playlist_imageview when the block is left, so that name
      // appears in the error.
      if (countEpisodeTextview == null) {
        break missingId;
      }

      id = R.id.playlist_imageview;
      AppCompatImageView playlistImageview = ViewBindings.findChildViewById(rootView, id);
      if (playlistImageview == null) {
        break missingId;
      }

      id = R.id.selected_imageview;
      AppCompatImageView selectedImageview = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root is cast only after every child has been found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new PlaylistItemBinding((ConstraintLayout) rootView, countEpisodeTextview,
          playlistImageview, selectedImageview, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
