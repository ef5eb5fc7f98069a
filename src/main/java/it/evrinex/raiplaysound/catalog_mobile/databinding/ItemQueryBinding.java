/*
 * Wraps the item_query layout in a holder of an image view and a text view under a
 * ConstraintLayout root. inflate builds the view tree and bind finds icQueryDeleteImageview and
 * then queryTextview by id. It returns a holder only when both are present and otherwise throws a
 * NullPointerException naming the missing id.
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

public final class ItemQueryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icQueryDeleteImageview;

  @NonNull
  public final AppCompatTextView queryTextview;

  private ItemQueryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icQueryDeleteImageview, @NonNull AppCompatTextView queryTextview) {
    this.rootView = rootView;
    this.icQueryDeleteImageview = icQueryDeleteImageview;
    this.queryTextview = queryTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never does the attaching; it happens below, so inflation and binding follow one
    // path for both flag values.
    View root = inflater.inflate(R.layout.item_query, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // If both children are missing, only ic_query_delete_imageview is reported, because it is
    // searched first.
    missingId: {
      id = R.id.ic_query_delete_imageview;
      AppCompatImageView icQueryDeleteImageview = ViewBindings.findChildViewById(rootView, id);
      if (icQueryDeleteImageview == null) {
        break missingId;
      }

      id = R.id.query_textview;
      AppCompatTextView queryTextview = ViewBindings.findChildViewById(rootView, id);
      if (queryTextview == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemQueryBinding((ConstraintLayout) rootView, icQueryDeleteImageview, queryTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
