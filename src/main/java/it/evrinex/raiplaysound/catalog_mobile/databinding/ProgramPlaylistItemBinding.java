/*
 * Wraps the program_playlist_item layout, a cover image and a title text view under a
 * ConstraintLayout root, in typed references. The inflate overloads produce the view tree and bind
 * validates it, so a holder only exists when both children were found.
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

public final class ProgramPlaylistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView coverPlaylistImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  private ProgramPlaylistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView coverPlaylistImageview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.coverPlaylistImageview = coverPlaylistImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this item's root even when parent is given; the
    // addView below is the only place it gets attached.
    View root = inflater.inflate(R.layout.program_playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramPlaylistItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cover is checked before the title; whichever lookup fails first leaves its ID in id
      // and jumps past the return.
      id = R.id.cover_playlist_imageview;
      AppCompatImageView coverPlaylistImageview = ViewBindings.findChildViewById(rootView, id);
      if (coverPlaylistImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new ProgramPlaylistItemBinding((ConstraintLayout) rootView, coverPlaylistImageview,
          titleTextview);
    }
    // Only reachable through a break, it reports the missing child by its resource name in a
    // NullPointerException rather than returning a partial holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
