/*
 * Binds the filter_item layout, a ConstraintLayout with an image view and a label, and gives typed
 * access to both after checking they exist. inflate creates the tree and delegates to bind, which
 * stops at the first missing id and throws a NullPointerException naming it.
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

public final class FilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView activeImageview;

  @NonNull
  public final AppCompatTextView labelTextview;

  private FilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView activeImageview, @NonNull AppCompatTextView labelTextview) {
    this.rootView = rootView;
    this.activeImageview = activeImageview;
    this.labelTextview = labelTextview;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers need
   * no cast to use layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for LayoutParams. When attachToParent is true, parent must be non-null
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.active_imageview;
      AppCompatImageView activeImageview = ViewBindings.findChildViewById(rootView, id);
      if (activeImageview == null) {
        break missingId;
      }

      // The label_textview id is also used by dialog_switch_item. The lookup searches only under
      // this rootView, so the two layouts do not clash.
      id = R.id.label_textview;
      AppCompatTextView labelTextview = ViewBindings.findChildViewById(rootView, id);
      if (labelTextview == null) {
        break missingId;
      }

      return new FilterItemBinding((ConstraintLayout) rootView, activeImageview, labelTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
