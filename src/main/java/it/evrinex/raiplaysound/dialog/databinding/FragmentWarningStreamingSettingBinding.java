/*
 * Binds the fragment_warning_streaming_setting layout: two buttons, a title and a description
 * text, and a Guideline that may be absent. inflate builds the tree and passes it to bind. bind
 * checks the required views in field order and throws on the first one that is missing. The
 * guideline is the only view allowed to be null.
 */
package it.evrinex.raiplaysound.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.dialog.R;

public final class FragmentWarningStreamingSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView descriptionTextview;

  /**
   * Null when no guideline2 view exists in the bound tree, so callers must check it before use.
   */
  @Nullable
  public final Guideline guideline2;

  @NonNull
  public final TextView titleTextview;

  private FragmentWarningStreamingSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull AppCompatButton cancelButton,
      @NonNull TextView descriptionTextview, @Nullable Guideline guideline2,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.descriptionTextview = descriptionTextview;
    this.guideline2 = guideline2;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWarningStreamingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWarningStreamingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_warning_streaming_setting, parent, false);
    if (attachToParent) {
      // The root is added before bind checks it, so if a required view is missing the root stays
      // attached to parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWarningStreamingSettingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID left in "id".
    int id;
    missingId: {
      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      // Optional view
      id = R.id.guideline2;
      // No null check here: a missing guideline is passed on as null. The id it leaves is
      // overwritten by the title lookup before any break, so a later failure still reports the
      // right name.
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; every argument except
      // guideline2 is known to be non-null at this point.
      return new FragmentWarningStreamingSettingBinding((ConstraintLayout) rootView, actionButton,
          cancelButton, descriptionTextview, guideline2, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract. The message names
    // only the first missing view, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
