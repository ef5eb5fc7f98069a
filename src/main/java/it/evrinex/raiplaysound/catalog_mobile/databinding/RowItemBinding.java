/*
 * Binds the row_item layout: a title, a filter label, a show-more label and a nested RecyclerView
 * inside a ConstraintLayout root. inflate builds the tree and bind resolves all four children by
 * ID, returning a holder only when every one of them is present.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class RowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView filterTextview;

  @NonNull
  public final RecyclerView itemsRecyclerview;

  @NonNull
  public final AppCompatTextView showMoreTextview;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Private so that holders are built only by bind, after all four lookups passed.
   */
  private RowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView filterTextview, @NonNull RecyclerView itemsRecyclerview,
      @NonNull AppCompatTextView showMoreTextview, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.filterTextview = filterTextview;
    this.itemsRecyclerview = itemsRecyclerview;
    this.showMoreTextview = showMoreTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the row root; passing true for
    // attachToParent adds it to parent afterwards.
    View root = inflater.inflate(R.layout.row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run filter, items, show-more, title, and each sets id first, so the break leaves the
    // ID of the first absent child. For instance, if only show_more_textview is missing, the first
    // two succeed and id ends as R.id.show_more_textview.
    missingId: {
      id = R.id.filter_textview;
      AppCompatTextView filterTextview = ViewBindings.findChildViewById(rootView, id);
      if (filterTextview == null) {
        break missingId;
      }

      id = R.id.items_recyclerview;
      RecyclerView itemsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerview == null) {
        break missingId;
      }

      id = R.id.show_more_textview;
      AppCompatTextView showMoreTextview = ViewBindings.findChildViewById(rootView, id);
      if (showMoreTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new RowItemBinding((ConstraintLayout) rootView, filterTextview, itemsRecyclerview,
          showMoreTextview, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the absent view, so a layout that lacks one of these IDs is caught at
    // bind time rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
