/*
 * Gives typed access to the views of the select_grouped_bookmarks_item layout: a checkbox, a
 * thumbnail image and four text views, held under a ConstraintLayout root. Both inflate overloads
 * end in bind, and a caller can also call bind directly on a view that is already inflated. bind
 * looks up each child by id in a fixed order and throws as soon as one is absent, so any binding
 * it returns has every field set.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class SelectGroupedBookmarksItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(), the ViewBinding accessor callers use to add or
   * return the item view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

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

  private SelectGroupedBookmarksItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull AppCompatTextView dateTextview,
      @NonNull AppCompatTextView descriptionTextview, @NonNull AppCompatTextView subtitleTextview,
      @NonNull AppCompatImageView thumbImageview, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.checkbox = checkbox;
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
  public static SelectGroupedBookmarksItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectGroupedBookmarksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given: with true the inflater returns the parent rather
    // than the item root, and bind needs the root. The parent still supplies layout parameters. If
    // attachToParent is true, parent must be non-null because it receives addView.
    View root = inflater.inflate(R.layout.select_grouped_bookmarks_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectGroupedBookmarksItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last identifier tried, so breaking out of this labelled block leaves it
    // naming the first absent view, checked in the order checkbox, date, description, subtitle,
    // thumb, title.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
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

      // The root is cast to ConstraintLayout, so a layout whose root is another view type throws
      // ClassCastException here.
      return new SelectGroupedBookmarksItemBinding((ConstraintLayout) rootView, checkbox,
          dateTextview, descriptionTextview, subtitleTextview, thumbImageview, titleTextview);
    }
    // Example: if only the subtitle view is absent, id is R.id.subtitle_textview and the message
    // ends with its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
