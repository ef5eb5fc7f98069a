/*
 * Exposes the playlist_header layout's two image views and its title text view as typed fields.
 * inflate creates the view tree and delegates to bind, which resolves back_image, edit_image and
 * page_title_textview in that order. The first one missing stops the lookup and becomes the
 * subject of a NullPointerException.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class PlaylistHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final AppCompatTextView pageTitleTextview;

  private PlaylistHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull ImageView editImage, @NonNull AppCompatTextView pageTitleTextview) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.editImage = editImage;
    this.pageTitleTextview = pageTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation so that the returned view is the layout's own root, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.playlist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistHeaderBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // When every lookup succeeds, the block runs straight through to the return. Any break skips
    // the return and falls through to the exception, with id naming the child that was absent.
    missingId: {
      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.edit_image;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.page_title_textview;
      AppCompatTextView pageTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTextview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new PlaylistHeaderBinding((ConstraintLayout) rootView, backImage, editImage,
          pageTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
