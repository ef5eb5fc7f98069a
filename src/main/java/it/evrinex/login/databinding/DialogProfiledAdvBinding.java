/*
 * Binds the dialog_profiled_adv layout to two buttons, a plain view, a text view and bannerLayout,
 * which is the root itself. inflate builds the tree and passes it to bind. bind checks
 * allow_button, bottom_view, deny_button and txt_profiled_adv_message in that order and returns a
 * binding only when every one is found; otherwise it throws with the resource name of the first
 * missing id.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.login.R;

public final class DialogProfiledAdvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton allowButton;

  /**
   * Same object as rootView, because bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout bannerLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatButton denyButton;

  @NonNull
  public final AppCompatTextView txtProfiledAdvMessage;

  private DialogProfiledAdvBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton allowButton, @NonNull ConstraintLayout bannerLayout,
      @NonNull View bottomView, @NonNull AppCompatButton denyButton,
      @NonNull AppCompatTextView txtProfiledAdvMessage) {
    this.rootView = rootView;
    this.allowButton = allowButton;
    this.bannerLayout = bannerLayout;
    this.bottomView = bottomView;
    this.denyButton = denyButton;
    this.txtProfiledAdvMessage = txtProfiledAdvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfiledAdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfiledAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for parent without attaching it;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_profiled_adv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfiledAdvBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.allow_button;
      AppCompatButton allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      // No lookup and no null check are needed because the root was given; a root that is not a
      // ConstraintLayout throws ClassCastException on this cast before any later lookup runs.
      ConstraintLayout bannerLayout = (ConstraintLayout) rootView;

      id = R.id.bottom_view;
      // With allow_button found but bottom_view absent, id now holds R.id.bottom_view and the
      // exception reports it.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.deny_button;
      AppCompatButton denyButton = ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
        break missingId;
      }

      id = R.id.txt_profiled_adv_message;
      AppCompatTextView txtProfiledAdvMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtProfiledAdvMessage == null) {
        break missingId;
      }

      return new DialogProfiledAdvBinding((ConstraintLayout) rootView, allowButton, bannerLayout,
          bottomView, denyButton, txtProfiledAdvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
