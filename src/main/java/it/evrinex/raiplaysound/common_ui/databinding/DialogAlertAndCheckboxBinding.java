/*
 * Holds the views of the dialog_alert_and_checkbox layout: a checkbox, an image, a Guideline, a
 * message text view and a primary button inside a ConstraintLayout root. The inflate overloads
 * load the layout and pass the root to bind. bind finds each child by ID, in a fixed order, and
 * builds the instance through the private constructor. A missing child stops the binding with an
 * exception naming that child, so a constructed binding has all five views.
 */
package it.evrinex.raiplaysound.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.common_ui.R;

public final class DialogAlertAndCheckboxBinding implements ViewBinding {
  /**
   * Private root of the layout; getRoot is the only accessor, and bind casts the incoming view to
   * ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxPowerMode;

  @NonNull
  public final AppCompatImageView errorItemImage;

  /**
   * A Guideline is itself a View, so it is found and stored like the visible widgets, and its
   * absence fails bind the same way.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public final AppCompatButton primaryButton;

  private DialogAlertAndCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkboxPowerMode, @NonNull AppCompatImageView errorItemImage,
      @NonNull Guideline guideline, @NonNull AppCompatTextView messageTextView,
      @NonNull AppCompatButton primaryButton) {
    this.rootView = rootView;
    this.checkboxPowerMode = checkboxPowerMode;
    this.errorItemImage = errorItemImage;
    this.guideline = guideline;
    this.messageTextView = messageTextView;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertAndCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertAndCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater never attaches; parent, when given, only supplies
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.dialog_alert_and_checkbox, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertAndCheckboxBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by ID.
    int id;
    // The labeled block lets each null check exit to the error path while id still holds the
    // failing ID, instead of repeating the throw four times.
    missingId: {
      id = R.id.checkbox_power_mode;
      AppCompatCheckBox checkboxPowerMode = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPowerMode == null) {
        break missingId;
      }

      id = R.id.error_item_image;
      AppCompatImageView errorItemImage = ViewBindings.findChildViewById(rootView, id);
      if (errorItemImage == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Looked up by the same R.id.guideline as in the error-dialog binding; IDs are resolved
      // under this root only, so other layouts using that ID do not interfere.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      AppCompatTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.primary_button;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // ClassCastException results here if the root view is not a ConstraintLayout.
      return new DialogAlertAndCheckboxBinding((ConstraintLayout) rootView, checkboxPowerMode,
          errorItemImage, guideline, messageTextView, primaryButton);
    }
    // Example: with message_text_view missing, checkbox, image and guideline are found, id ends at
    // R.id.message_text_view, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
