/*
 * Binds the two-view player_option_item row: a label text and an image view at active_imageview,
 * both required. inflate builds the tree from the layout, and bind confirms both children exist,
 * throwing with the missing ID otherwise.
 */
package it.evrinex.raiplaysound.dialog.databinding;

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

import it.evrinex.raiplaysound.dialog.R;

public final class PlayerOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so if both views are missing the error names active_imageview.
   */
  @NonNull
  public final AppCompatImageView activeImageview;

  @NonNull
  public final AppCompatTextView labelTextview;

  private PlayerOptionItemBinding(@NonNull ConstraintLayout rootView,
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
  public static PlayerOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the row unattached; add getRoot to a container before it is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_option_item, parent, false);
    // Added here rather than by the inflater, whose attach mode would return the parent instead of
    // the row root that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerOptionItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID left in "id".
    int id;
    missingId: {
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

      // Both children are non-null here; the root cast still throws if the root is not a
      // ConstraintLayout.
      return new PlayerOptionItemBinding((ConstraintLayout) rootView, activeImageview, labelTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the package:type/entry form; for example, when only the label is
    // missing the message ends in id/label_textview.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
