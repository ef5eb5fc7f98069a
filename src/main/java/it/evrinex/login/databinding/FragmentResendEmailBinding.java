/*
 * Holds typed references to the seven views of the resend-email layout, whose root is a
 * ConstraintLayout. inflate creates the layout and passes its root to bind, which looks up each
 * view and builds the instance only when none is missing. Every field of an instance is therefore
 * non-null, and instances share no state beyond the view tree each one wraps.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.evrinex.login.R;

public final class FragmentResendEmailBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnResendEmail;

  @NonNull
  public final TextInputEditText edtResendEmail;

  @NonNull
  public final AppCompatImageView imgHeaderSingleBack;

  @NonNull
  public final TextInputLayout inputResendEmail;

  @NonNull
  public final AppCompatTextView txtResendemailDesc;

  @NonNull
  public final AppCompatTextView txtResendemailHeaderSingleTitle;

  @NonNull
  public final AppCompatTextView txtResendemailTitle;

  /**
   * Private, so instances come only from bind after all seven views were found.
   */
  private FragmentResendEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnResendEmail, @NonNull TextInputEditText edtResendEmail,
      @NonNull AppCompatImageView imgHeaderSingleBack, @NonNull TextInputLayout inputResendEmail,
      @NonNull AppCompatTextView txtResendemailDesc,
      @NonNull AppCompatTextView txtResendemailHeaderSingleTitle,
      @NonNull AppCompatTextView txtResendemailTitle) {
    this.rootView = rootView;
    this.btnResendEmail = btnResendEmail;
    this.edtResendEmail = edtResendEmail;
    this.imgHeaderSingleBack = imgHeaderSingleBack;
    this.inputResendEmail = inputResendEmail;
    this.txtResendemailDesc = txtResendemailDesc;
    this.txtResendemailHeaderSingleTitle = txtResendemailHeaderSingleTitle;
    this.txtResendemailTitle = txtResendemailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root is not attached and gets no parent-derived layout params.
   */
  @NonNull
  public static FragmentResendEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the root is handed to
   * parent.addView.
   */
  @NonNull
  public static FragmentResendEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind needs; a non-null
    // parent still determines the root's layout params.
    View root = inflater.inflate(R.layout.fragment_resend_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws when a view is missing, so the failure shows up here and not at the first use of
    // a field.
    return bind(root);
  }

  @NonNull
  public static FragmentResendEmailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id first, so a break leaves id holding the ID that was not found; the block
    // ends otherwise only through the return at its end.
    missingId: {
      // Views are checked in alphabetical order of field name; when several are missing, the first
      // in that order is the one reported.
      id = R.id.btn_resend_email;
      AppCompatButton btnResendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnResendEmail == null) {
        break missingId;
      }

      id = R.id.edt_resend_email;
      TextInputEditText edtResendEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtResendEmail == null) {
        break missingId;
      }

      // The lost-password binding looks up this same ID; each bind searches only below the
      // rootView passed to it, so the view found belongs to whichever tree is given.
      id = R.id.img_headerSingle_back;
      // A null result means no descendant of rootView has the ID; a view of another class with it
      // fails the assignment with ClassCastException.
      AppCompatImageView imgHeaderSingleBack = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderSingleBack == null) {
        break missingId;
      }

      id = R.id.input_resend_email;
      TextInputLayout inputResendEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputResendEmail == null) {
        break missingId;
      }

      id = R.id.txt_resendemail_desc;
      AppCompatTextView txtResendemailDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtResendemailDesc == null) {
        break missingId;
      }

      id = R.id.txt_resendemail_headerSingle_title;
      AppCompatTextView txtResendemailHeaderSingleTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtResendemailHeaderSingleTitle == null) {
        break missingId;
      }

      id = R.id.txt_resendemail_title;
      AppCompatTextView txtResendemailTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtResendemailTitle == null) {
        break missingId;
      }

      // This cast needs the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise, even when all seven children were found.
      return new FragmentResendEmailBinding((ConstraintLayout) rootView, btnResendEmail,
          edtResendEmail, imgHeaderSingleBack, inputResendEmail, txtResendemailDesc,
          txtResendemailHeaderSingleTitle, txtResendemailTitle);
    }
    // Only reached after a break; the numeric ID is converted into its full resource name so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
