/*
 * Binds the load_more_item layout, whose root serves both as the private rootView and as the
 * public loadMoreLayout, plus one see-all text view. bind checks only see_all_button by id and
 * throws a NullPointerException naming it when absent.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class LoadMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot's value; it is the root cast in bind, never a looked-up child.
   */
  @NonNull
  public final ConstraintLayout loadMoreLayout;

  @NonNull
  public final AppCompatTextView seeAllButton;

  private LoadMoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadMoreLayout, @NonNull AppCompatTextView seeAllButton) {
    this.rootView = rootView;
    this.loadMoreLayout = loadMoreLayout;
    this.seeAllButton = seeAllButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.load_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // The cast runs before id is set, so a root that is not a ConstraintLayout fails with
      // ClassCastException; id is assigned on the only path that can break, so the throw below
      // always sees it set.
      ConstraintLayout loadMoreLayout = (ConstraintLayout) rootView;

      id = R.id.see_all_button;
      AppCompatTextView seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      // rootView and loadMoreLayout are passed as the same object.
      return new LoadMoreItemBinding((ConstraintLayout) rootView, loadMoreLayout, seeAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
