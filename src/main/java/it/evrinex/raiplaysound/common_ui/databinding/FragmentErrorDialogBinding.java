/*
 * Wraps the views of the fragment_error_dialog layout: an image, a message text view, a Guideline
 * and primary and secondary buttons under a ConstraintLayout root. inflate loads the layout and
 * calls bind. bind finds all five children by ID, in a fixed order, before calling the private
 * constructor. Any missing child ends binding with an exception naming it, so every public field
 * of a returned binding holds a view.
 */
package it.evrinex.raiplaysound.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.common_ui.R;

public final class FragmentErrorDialogBinding implements ViewBinding {
  /**
   * Private root, reachable via getRoot; bind fills it by casting the incoming view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView errorItemImage;

  @NonNull
  public final AppCompatTextView errorMessageTextView;

  /**
   * Guideline extends View, so it is resolved by ID like the other children and is equally
   * required.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  private FragmentErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView errorItemImage,
      @NonNull AppCompatTextView errorMessageTextView, @NonNull Guideline guideline,
      @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton) {
    this.rootView = rootView;
    this.errorItemImage = errorItemImage;
    this.errorMessageTextView = errorMessageTextView;
    this.guideline = guideline;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent, when non-null, only supplies LayoutParams for
    // the root.
    View root = inflater.inflate(R.layout.fragment_error_dialog, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by ID.
    int id;
    // Every failed check jumps past the return to the shared error path, carrying the failing ID
    // in id.
    missingId: {
      id = R.id.error_item_image;
      AppCompatImageView errorItemImage = ViewBindings.findChildViewById(rootView, id);
      if (errorItemImage == null) {
        break missingId;
      }

      id = R.id.error_message_text_view;
      AppCompatTextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.primary_button;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // secondary_button is looked up last, so it is reported only when the four earlier views are
      // all present.
      id = R.id.secondary_button;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // ClassCastException is thrown here for a root that is not a ConstraintLayout.
      return new FragmentErrorDialogBinding((ConstraintLayout) rootView, errorItemImage,
          errorMessageTextView, guideline, primaryButton, secondaryButton);
    }
    // Example: if only the guideline is missing, image and message text view are found, id stops
    // at R.id.guideline, and its resource name is placed after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
