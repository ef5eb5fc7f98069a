/*
 * Holds a genre grid cell's background image, title and root, built by inflate or bind. bind finds
 * the image and the title under the root and throws naming the first missing ID. The root needs no
 * lookup.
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

public final class GenreGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView genreBgImageview;

  /**
   * The same object that getRoot() returns, held in a second public field.
   */
  @NonNull
  public final ConstraintLayout genreRoot;

  @NonNull
  public final AppCompatTextView genreTitleTextview;

  private GenreGridItemBinding(@NonNull ConstraintLayout rootView,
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
  public static GenreGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenreGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.genre_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenreGridItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, a cell with the image but no
    // genre_title_textview breaks with id at genre_title_textview.
    missingId: {
      id = R.id.genre_bg_imageview;
      AppCompatImageView genreBgImageview = ViewBindings.findChildViewById(rootView, id);
      if (genreBgImageview == null) {
        break missingId;
      }

      // Taken from rootView by a cast instead of a lookup, so it can never be missing. If the root
      // is not a ConstraintLayout, this throws ClassCastException before the title is checked.
      ConstraintLayout genreRoot = (ConstraintLayout) rootView;

      id = R.id.genre_title_textview;
      AppCompatTextView genreTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (genreTitleTextview == null) {
        break missingId;
      }

      return new GenreGridItemBinding((ConstraintLayout) rootView, genreBgImageview, genreRoot,
          genreTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
