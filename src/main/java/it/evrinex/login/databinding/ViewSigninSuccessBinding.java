/*
 * Holds direct references to the views of the sign-in success layout: a ScrollView root with one
 * button and four text views. Either inflate overload parses the layout and passes its root to
 * bind. bind can also be called directly on an already inflated root. It looks up every child by
 * ID, then either returns a binding whose fields are all non-null or throws. getRoot returns the
 * ScrollView so callers can set it as content or add it to a parent.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.login.R;

public final class ViewSigninSuccessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnSignSuc;

  @NonNull
  public final AppCompatTextView txtSignHeader;

  @NonNull
  public final AppCompatTextView txtSignSucEmail;

  @NonNull
  public final AppCompatTextView txtSignSucHelp;

  @NonNull
  public final AppCompatTextView txtSignTitle;

  /**
   * Refers to the same ScrollView as rootView, because bind assigns both from one cast of the
   * root.
   */
  @NonNull
  public final ScrollView viewSigninSuccess;

  private ViewSigninSuccessBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnSignSuc, @NonNull AppCompatTextView txtSignHeader,
      @NonNull AppCompatTextView txtSignSucEmail, @NonNull AppCompatTextView txtSignSucHelp,
      @NonNull AppCompatTextView txtSignTitle, @NonNull ScrollView viewSigninSuccess) {
    this.rootView = rootView;
    this.btnSignSuc = btnSignSuc;
    this.txtSignHeader = txtSignHeader;
    this.txtSignSucEmail = txtSignSucEmail;
    this.txtSignSucHelp = txtSignSucHelp;
    this.txtSignTitle = txtSignTitle;
    this.viewSigninSuccess = viewSigninSuccess;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSigninSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSigninSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here, so parent only supplies layout parameters.
    // Attaching happens below by addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_signin_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSigninSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out leaves id on the first
    // child that was not found. For example, if txt_sign_suc_email is absent, the button and
    // header are found first and the error names txt_sign_suc_email.
    missingId: {
      id = R.id.btn_sign_suc;
      AppCompatButton btnSignSuc = ViewBindings.findChildViewById(rootView, id);
      if (btnSignSuc == null) {
        break missingId;
      }

      id = R.id.txt_sign_header;
      AppCompatTextView txtSignHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtSignHeader == null) {
        break missingId;
      }

      id = R.id.txt_sign_suc_email;
      AppCompatTextView txtSignSucEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtSignSucEmail == null) {
        break missingId;
      }

      id = R.id.txt_sign_suc_help;
      AppCompatTextView txtSignSucHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtSignSucHelp == null) {
        break missingId;
      }

      id = R.id.txt_sign_title;
      AppCompatTextView txtSignTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSignTitle == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here rather than the
      // missing-view error.
      ScrollView viewSigninSuccess = (ScrollView) rootView;

      return new ViewSigninSuccessBinding((ScrollView) rootView, btnSignSuc, txtSignHeader,
          txtSignSucEmail, txtSignSucHelp, txtSignTitle, viewSigninSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
