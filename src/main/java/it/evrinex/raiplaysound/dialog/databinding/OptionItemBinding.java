/*
 * Binds the option_item row layout: an icon, a label, extra-info text and an arrow image, all four
 * required. inflate builds the tree and passes it to bind. bind checks the children in field order
 * (arrow, extra info, icon, label) and throws naming the first one missing.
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

public final class OptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowImageview;

  @NonNull
  public final AppCompatTextView extraInfoTextview;

  @NonNull
  public final AppCompatImageView iconImageview;

  @NonNull
  public final AppCompatTextView labelTextview;

  private OptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowImageview, @NonNull AppCompatTextView extraInfoTextview,
      @NonNull AppCompatImageView iconImageview, @NonNull AppCompatTextView labelTextview) {
    this.rootView = rootView;
    this.arrowImageview = arrowImageview;
    this.extraInfoTextview = extraInfoTextview;
    this.iconImageview = iconImageview;
    this.labelTextview = labelTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row stays detached and its root layout params are unset; the caller must
    // add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToRoot true it would return the parent rather
    // than the row root that bind needs, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID left in "id".
    int id;
    missingId: {
      id = R.id.arrow_imageview;
      AppCompatImageView arrowImageview = ViewBindings.findChildViewById(rootView, id);
      // A missing arrow fails here, before the other three views are searched.
      if (arrowImageview == null) {
        break missingId;
      }

      id = R.id.extra_info_textview;
      AppCompatTextView extraInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoTextview == null) {
        break missingId;
      }

      id = R.id.icon_imageview;
      AppCompatImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
      if (iconImageview == null) {
        break missingId;
      }

      id = R.id.label_textview;
      AppCompatTextView labelTextview = ViewBindings.findChildViewById(rootView, id);
      if (labelTextview == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so a wrong root type surfaces as ClassCastException
      // only when every child exists.
      return new OptionItemBinding((ConstraintLayout) rootView, arrowImageview, extraInfoTextview,
          iconImageview, labelTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a row lacking only label_textview fails with a message ending in id/label_textview.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
