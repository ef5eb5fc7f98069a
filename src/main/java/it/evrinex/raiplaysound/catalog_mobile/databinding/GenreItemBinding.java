/*
 * Wraps the genre_item layout in a holder of typed views: an image view, a title text view and the
 * ConstraintLayout root. Both inflate overloads end in bind, which finds each child by id under
 * the root and builds the holder only when all are present; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class GenreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView genreBgImageview;

  @NonNull
  public final ConstraintLayout genreRoot;

  @NonNull
  public final AppCompatTextView genreTitleTextview;

  private GenreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView genreBgImageview, @NonNull ConstraintLayout genreRoot,
      @NonNull AppCompatTextView genreTitleTextview) {
    this.rootView = rootView;
    this.genreBgImageview = genreBgImageview;
    this.genreRoot = genreRoot;
    this.genreTitleTextview = genreTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params from it, while attaching is done
    // separately below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.genre_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenreItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.genre_bg_imageview;
      AppCompatImageView genreBgImageview = ViewBindings.findChildViewById(rootView, id);
      if (genreBgImageview == null) {
        break missingId;
      }

      // Not looked up: this is the root itself, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout genreRoot = (ConstraintLayout) rootView;

      id = R.id.genre_title_textview;
      AppCompatTextView genreTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (genreTitleTextview == null) {
        break missingId;
      }

      return new GenreItemBinding((ConstraintLayout) rootView, genreBgImageview, genreRoot,
          genreTitleTextview);
    }
    // id still holds the id tried last, e.g. R.id.genre_title_textview when the image was found
    // but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
