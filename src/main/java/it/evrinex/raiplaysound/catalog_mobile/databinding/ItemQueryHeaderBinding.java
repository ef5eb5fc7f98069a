/*
 * Wraps the item_query_header layout in a holder of one text view under a ConstraintLayout root.
 * inflate creates the view tree and bind looks up query_header_textview, throwing a
 * NullPointerException with that id's resource name when it is absent.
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

public final class ItemQueryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView queryHeaderTextview;

  private ItemQueryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView queryHeaderTextview) {
    this.rootView = rootView;
    this.queryHeaderTextview = queryHeaderTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens through addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_query_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueryHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // With one child the labelled block has a single exit, so id can only be
    // R.id.query_header_textview when the error path runs.
    missingId: {
      id = R.id.query_header_textview;
      AppCompatTextView queryHeaderTextview = ViewBindings.findChildViewById(rootView, id);
      if (queryHeaderTextview == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new ItemQueryHeaderBinding((ConstraintLayout) rootView, queryHeaderTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
