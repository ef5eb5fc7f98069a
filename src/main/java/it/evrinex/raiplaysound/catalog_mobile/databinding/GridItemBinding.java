/*
 * Wraps the grid_item layout in a holder of three text views and one RecyclerView under a
 * ConstraintLayout root. Either inflate overload inflates the layout and calls bind. bind resolves
 * the four children by id in a fixed order and returns a holder only if every one is found, so
 * callers can use the public fields without null checks. A missing child makes bind throw a
 * NullPointerException carrying the resource name of the first absent id.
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

public final class GridItemBinding implements ViewBinding {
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

  private GridItemBinding(@NonNull ConstraintLayout rootView,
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
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params, and addView
    // below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The order of lookups decides which id is reported: if filter_textview exists but
    // items_recyclerview does not, the break leaves id at R.id.items_recyclerview and the two
    // later children are never searched.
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

      // The root is cast without a check, so a root of another type throws ClassCastException.
      return new GridItemBinding((ConstraintLayout) rootView, filterTextview, itemsRecyclerview,
          showMoreTextview, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
