/*
 * Binds the message_snackbar layout: a ConstraintLayout root with an action TextView and a message
 * TextView. inflate loads the layout and hands the root to bind, which resolves both text views by
 * ID. The result is a complete binding, or an exception naming the first missing view.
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

import it.evrinex.raiplaysound.common_ui.R;

public final class MessageSnackbarBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot and cast from the View passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTextview;

  @NonNull
  public final TextView messageTextview;

  private MessageSnackbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTextview, @NonNull TextView messageTextview) {
    this.rootView = rootView;
    this.actionTextview = actionTextview;
    this.messageTextview = messageTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is detached and gets no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false: parent only provides LayoutParams, and attaching is done explicitly
    // afterwards.
    View root = inflater.inflate(R.layout.message_snackbar, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSnackbarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by ID.
    int id;
    // action_textview is looked up before message_textview; that order decides which ID is
    // reported when both are missing.
    missingId: {
      id = R.id.action_textview;
      TextView actionTextview = ViewBindings.findChildViewById(rootView, id);
      if (actionTextview == null) {
        break missingId;
      }

      id = R.id.message_textview;
      TextView messageTextview = ViewBindings.findChildViewById(rootView, id);
      if (messageTextview == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a ConstraintLayout.
      return new MessageSnackbarBinding((ConstraintLayout) rootView, actionTextview,
          messageTextview);
    }
    // Example: if message_textview is absent, id equals R.id.message_textview here, and its
    // resource name follows the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
