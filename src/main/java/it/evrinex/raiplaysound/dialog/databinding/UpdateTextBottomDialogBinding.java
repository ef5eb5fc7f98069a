/*
 * Exposes the views of the update_text_bottom_dialog layout: a title, a text input, action and
 * cancel buttons, and the linear layout holding the buttons. inflate creates the layout and defers
 * to bind. bind resolves the five children by id, casts the root to ConstraintLayout and builds
 * the binding through the private constructor. Callers read the public final fields; the binding
 * keeps no other state.
 */
package it.evrinex.raiplaysound.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import it.evrinex.raiplaysound.dialog.R;

public final class UpdateTextBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * Bound alongside the two buttons. bind checks it before cancel_button, so it is the one
   * reported when both are absent.
   */
  @NonNull
  public final LinearLayout buttonContainerLinearlayout;

  @NonNull
  public final AppCompatButton cancelButton;

  /**
   * Typed as TextInputEditText. A view with this id but of another type makes bind fail with
   * ClassCastException rather than NullPointerException.
   */
  @NonNull
  public final TextInputEditText edittext;

  @NonNull
  public final TextView titleTextview;

  private UpdateTextBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton,
      @NonNull LinearLayout buttonContainerLinearlayout, @NonNull AppCompatButton cancelButton,
      @NonNull TextInputEditText edittext, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.buttonContainerLinearlayout = buttonContainerLinearlayout;
    this.cancelButton = cancelButton;
    this.edittext = edittext;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateTextBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater ignores the root's layout_ attributes, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateTextBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; a true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.update_text_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateTextBottomDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      // action_button is checked first. The order of these checks decides which id a failure
      // names, not the order of the views in the layout.
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.button_container_linearlayout;
      LinearLayout buttonContainerLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerLinearlayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.edittext;
      TextInputEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new UpdateTextBottomDialogBinding((ConstraintLayout) rootView, actionButton,
          buttonContainerLinearlayout, cancelButton, edittext, titleTextview);
    }
    // id is left at whichever of the five lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
