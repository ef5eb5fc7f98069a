/*
 * Holds the views of the edittext_bottom_dialog layout: a ConstraintLayout root with a button
 * container, a Material TextInputEditText and a title TextView. The inflate overloads create the
 * tree and feed the root to bind, which resolves the three children by ID. bind can be used alone
 * on an existing root. It returns only a fully filled binding; otherwise it throws with the first
 * missing ID.
 */
package it.evrinex.raiplaysound.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import it.evrinex.raiplaysound.common_ui.R;

public final class EdittextBottomDialogBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot and cast from the View given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsContainerConstraintlayout;

  @NonNull
  public final TextInputEditText edittext;

  @NonNull
  public final TextView titleTextview;

  private EdittextBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonsContainerConstraintlayout,
      @NonNull TextInputEditText edittext, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.buttonsContainerConstraintlayout = buttonsContainerConstraintlayout;
    this.edittext = edittext;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdittextBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so nothing is attached and the root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdittextBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is used for LayoutParams and the attach is done
    // separately.
    View root = inflater.inflate(R.layout.edittext_bottom_dialog, parent, false);
    // When attachToParent is true, a null parent causes a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdittextBottomDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by ID.
    int id;
    // Lookups go container, edit text, title; the first that returns null breaks out with id left
    // on that ID.
    missingId: {
      id = R.id.buttons_container_constraintlayout;
      ConstraintLayout buttonsContainerConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainerConstraintlayout == null) {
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

      // Throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new EdittextBottomDialogBinding((ConstraintLayout) rootView,
          buttonsContainerConstraintlayout, edittext, titleTextview);
    }
    // Example: a layout lacking the edittext view breaks out with id equal to R.id.edittext, whose
    // resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
