/*
 * Binds the dialog_login_validation layout to two buttons and two text views. inflate creates the
 * tree and passes it to bind, which finds btn_retry, btn_signin and the two text views by id in
 * that order. The binding is built only when all four exist; otherwise a NullPointerException
 * carries the resource name of the first one missing.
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

public final class DialogLoginValidationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRetry;

  @NonNull
  public final AppCompatButton btnSignin;

  @NonNull
  public final AppCompatTextView txtLoginValidatorDesc;

  @NonNull
  public final AppCompatTextView txtLoginValidatorTitle;

  /**
   * Private, so instances come only from bind after every view has been checked non-null.
   */
  private DialogLoginValidationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRetry, @NonNull AppCompatButton btnSignin,
      @NonNull AppCompatTextView txtLoginValidatorDesc,
      @NonNull AppCompatTextView txtLoginValidatorTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.btnSignin = btnSignin;
    this.txtLoginValidatorDesc = txtLoginValidatorDesc;
    this.txtLoginValidatorTitle = txtLoginValidatorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so addView below is the only attach step; it requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_login_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginValidationBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.btn_retry;
      // Each lookup overwrites id before testing, so at the break id holds the view that failed;
      // for example, if btn_signin is absent, id is R.id.btn_signin and that is the name reported.
      AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      AppCompatButton btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.txt_loginValidator_desc;
      AppCompatTextView txtLoginValidatorDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginValidatorDesc == null) {
        break missingId;
      }

      id = R.id.txt_loginValidator_title;
      AppCompatTextView txtLoginValidatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginValidatorTitle == null) {
        break missingId;
      }

      return new DialogLoginValidationBinding((ConstraintLayout) rootView, btnRetry, btnSignin,
          txtLoginValidatorDesc, txtLoginValidatorTitle);
    }
    // Converts the numeric id into its resource name so the message identifies the view; a root
    // that is not a ConstraintLayout would have thrown ClassCastException at the constructor call
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
