/*
 * Wraps the other_page_main_element layout and exposes its one required child, main_textview, as a
 * typed field. Inflating goes through bind, which either returns the binding or throws a
 * NullPointerException carrying the resource name of the missing id.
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

public final class OtherPageMainElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null in every instance, since bind never reaches the constructor without it.
   */
  @NonNull
  public final AppCompatTextView mainTextview;

  private OtherPageMainElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView mainTextview) {
    this.rootView = rootView;
    this.mainTextview = mainTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherPageMainElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherPageMainElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching happens below
    // so root stays the inflated view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.other_page_main_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherPageMainElementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      AppCompatTextView mainTextview = ViewBindings.findChildViewById(rootView, R.id.main_textview);
      if (mainTextview == null) {
        id = R.id.main_textview;
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise the cast throws.
      return new OtherPageMainElementBinding((ConstraintLayout) rootView, mainTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
