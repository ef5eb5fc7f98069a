/*
 * Wraps the other_page_app_version_element layout, whose only required child is
 * app_version_textview, and exposes that text view as a typed field. The inflate overloads build
 * the layout and pass its root to bind. bind either finds the child or throws a
 * NullPointerException naming its id.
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

public final class OtherPageAppVersionElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appVersionTextview;

  private OtherPageAppVersionElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appVersionTextview) {
    this.rootView = rootView;
    this.appVersionTextview = appVersionTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherPageAppVersionElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherPageAppVersionElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but attaching separately keeps root as the new layout's own view,
    // which bind needs. When attachToParent is true, parent has to be non-null.
    View root = inflater.inflate(R.layout.other_page_app_version_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherPageAppVersionElementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      AppCompatTextView appVersionTextview = ViewBindings.findChildViewById(rootView, R.id.app_version_textview);
      if (appVersionTextview == null) {
        id = R.id.app_version_textview;
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new OtherPageAppVersionElementBinding((ConstraintLayout) rootView, appVersionTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
