/*
 * Gives typed access to the views of the item_sort_spinner_search_header layout: one image view
 * and one header text view, held beside the private root. Both inflate methods end in bind. bind
 * resolves each view by id under the given root and either returns a new instance or throws a
 * NullPointerException carrying the missing view's resource name. Its bind checks the same ids and
 * root type as ItemSortSpinnerSearchBinding.bind, so a root that passes either one also passes the
 * other.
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

public final class ItemSortSpinnerSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatTextView queryHeaderTextview;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private ItemSortSpinnerSearchHeaderBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSortSpinnerSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortSpinnerSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind expects; parent
    // still shapes its layout params and is added to only when attachToParent is true, where it
    // must be non-null.
    View root = inflater.inflate(R.layout.item_sort_spinner_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortSpinnerSearchHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // If appCompatImageView is absent, the block exits at the first check with id set to its id,
    // and query_header_textview is never looked up.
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

      return new ItemSortSpinnerSearchHeaderBinding((ConstraintLayout) rootView, appCompatImageView,
          queryHeaderTextview);
    }
    // getResourceName gives a package:type/entry string, so a missing header text view yields a
    // message ending in id/query_header_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
