/*
 * Binds the item_sort_spinner_search layout to two typed view references, an image view and a
 * header text view, so callers need no repeated lookups. inflate inflates the layout and passes
 * its root to bind. bind finds both views by id, throws a NullPointerException naming the first
 * one absent, and otherwise builds the instance through the private constructor.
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

public final class ItemSortSpinnerSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatTextView queryHeaderTextview;

  private ItemSortSpinnerSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView,
      @NonNull AppCompatTextView queryHeaderTextview) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.queryHeaderTextview = queryHeaderTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortSpinnerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortSpinnerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so bind gets the layout's own root. Attaching to parent is
    // done afterwards and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_sort_spinner_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortSpinnerSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // appCompatImageView is checked before query_header_textview, so if both are missing the
    // message names appCompatImageView and the second lookup never runs.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.query_header_textview;
      AppCompatTextView queryHeaderTextview = ViewBindings.findChildViewById(rootView, id);
      if (queryHeaderTextview == null) {
        break missingId;
      }

      // Both lookups have passed here; casting the root means a root that is not a
      // ConstraintLayout fails with ClassCastException.
      return new ItemSortSpinnerSearchBinding((ConstraintLayout) rootView, appCompatImageView,
          queryHeaderTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
