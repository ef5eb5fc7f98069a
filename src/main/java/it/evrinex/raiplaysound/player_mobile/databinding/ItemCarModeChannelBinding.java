/*
 * Gives typed access to the two child views of the item_car_mode_channel layout. The inflate
 * overloads inflate the layout and call bind, and bind can also take an existing root. bind needs
 * both active_imageview and label_textview under a ConstraintLayout root, and otherwise throws.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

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

import it.evrinex.raiplaysound.player_mobile.R;

public final class ItemCarModeChannelBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts the root to ConstraintLayout, so another root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView activeImageview;

  @NonNull
  public final AppCompatTextView labelTextview;

  /**
   * Private, so bind is the only way to build one, after both views have been found non-null.
   */
  private ItemCarModeChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView activeImageview, @NonNull AppCompatTextView labelTextview) {
    this.rootView = rootView;
    this.activeImageview = activeImageview;
    this.labelTextview = labelTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarModeChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so the caller must place it in a
    // view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarModeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so layout params can be built from it; attaching is a separate step, so
    // bind always receives the inflated layout itself.
    View root = inflater.inflate(R.layout.item_car_mode_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarModeChannelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID kept for the error message below.
    int id;
    missingId: {
      // The lookups run in this order, so if both views are absent the error names
      // active_imageview, because the search stops at the first missing view.
      id = R.id.active_imageview;
      AppCompatImageView activeImageview = ViewBindings.findChildViewById(rootView, id);
      if (activeImageview == null) {
        break missingId;
      }

      id = R.id.label_textview;
      AppCompatTextView labelTextview = ViewBindings.findChildViewById(rootView, id);
      if (labelTextview == null) {
        break missingId;
      }

      return new ItemCarModeChannelBinding((ConstraintLayout) rootView, activeImageview,
          labelTextview);
    }
    // Turns the ID that failed into its package:type/entry resource name, so the exception message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
