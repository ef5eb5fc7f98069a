/*
 * Wraps the grouped_bookmarks_item layout in a holder of two image views and four text views under
 * a ConstraintLayout root. The inflate overloads only produce the root view and delegate to bind,
 * which searches for the six children by id in a fixed order and builds the holder once all are
 * found. The labelled block lets any failed lookup jump straight to the shared error path. That
 * path throws a NullPointerException built from the resource name of the id that was being
 * searched when the lookup failed.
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

public final class GroupedBookmarksItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowImageview;

  @NonNull
  public final AppCompatTextView dateTextview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final AppCompatTextView subtitleTextview;

  @NonNull
  public final AppCompatImageView thumbImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  private GroupedBookmarksItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowImageview, @NonNull AppCompatTextView dateTextview,
      @NonNull AppCompatTextView descriptionTextview, @NonNull AppCompatTextView subtitleTextview,
      @NonNull AppCompatImageView thumbImageview, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.arrowImageview = arrowImageview;
    this.dateTextview = dateTextview;
    this.descriptionTextview = descriptionTextview;
    this.subtitleTextview = subtitleTextview;
    this.thumbImageview = thumbImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupedBookmarksItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupedBookmarksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached whatever the flag; the parent, when present, only contributes layout
    // params.
    View root = inflater.inflate(R.layout.grouped_bookmarks_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; the one-argument inflate passes null with false, so it never
      // reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupedBookmarksItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run arrow, date, description, subtitle, thumb, title; with both date_textview and
    // title_textview missing, the error names only date_textview, since the block is left at the
    // first null.
    missingId: {
      id = R.id.arrow_imageview;
      AppCompatImageView arrowImageview = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageview == null) {
        break missingId;
      }

      id = R.id.date_textview;
      AppCompatTextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      AppCompatTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.thumb_imageview;
      AppCompatImageView thumbImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the unchecked cast requires a
      // ConstraintLayout root.
      return new GroupedBookmarksItemBinding((ConstraintLayout) rootView, arrowImageview,
          dateTextview, descriptionTextview, subtitleTextview, thumbImageview, titleTextview);
    }
    // Resources.getResourceName gives a package:type/entry name, so the message is readable
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
