/*
 * Holds typed references to the seven views of the lost-password layout, whose root is a
 * ConstraintLayout. inflate builds the layout and hands its root to bind; bind looks up each view
 * and constructs the instance only when all are found, so no field is ever null. Each instance
 * refers to a single inflated tree and shares nothing with other instances.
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

public final class FragmentLostPasswordBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSendEmail;

  @NonNull
  public final TextInputEditText edtSendEmail;

  @NonNull
  public final AppCompatImageView imgHeaderSingleBack;

  @NonNull
  public final TextInputLayout inputSendEmail;

  @NonNull
  public final AppCompatTextView txtFragmentlostDesc;

  @NonNull
  public final AppCompatTextView txtFragmentlostTitle;

  @NonNull
  public final AppCompatTextView txtHeaderSingleTitle;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private FragmentLostPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSendEmail, @NonNull TextInputEditText edtSendEmail,
      @NonNull AppCompatImageView imgHeaderSingleBack, @NonNull TextInputLayout inputSendEmail,
      @NonNull AppCompatTextView txtFragmentlostDesc, @NonNull AppCompatTextView txtFragmentlostTitle,
      @NonNull AppCompatTextView txtHeaderSingleTitle) {
    this.rootView = rootView;
    this.btnSendEmail = btnSendEmail;
    this.edtSendEmail = edtSendEmail;
    this.imgHeaderSingleBack = imgHeaderSingleBack;
    this.inputSendEmail = inputSendEmail;
    this.txtFragmentlostDesc = txtFragmentlostDesc;
    this.txtFragmentlostTitle = txtFragmentlostTitle;
    this.txtHeaderSingleTitle = txtHeaderSingleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root unattached and without parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentLostPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is then passed to
   * parent.addView.
   */
  @NonNull
  public static FragmentLostPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the layout root bind expects; a
    // given parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.fragment_lost_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view absent from the layout makes bind throw before an instance is returned.
    return bind(root);
  }

  @NonNull
  public static FragmentLostPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // id is updated before each search, so after a break it names the view that could not be
    // found.
    missingId: {
      id = R.id.btn_send_email;
      AppCompatButton btnSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.edt_send_email;
      TextInputEditText edtSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtSendEmail == null) {
        break missingId;
      }

      // The same ID is used by the resend-email binding; each bind searches only below the
      // rootView it is given, so which view is found depends on the tree passed in.
      id = R.id.img_headerSingle_back;
      // A null result means no descendant of rootView carries this ID; a view of a different class
      // with the ID fails the assignment with ClassCastException.
      AppCompatImageView imgHeaderSingleBack = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderSingleBack == null) {
        break missingId;
      }

      id = R.id.input_send_email;
      TextInputLayout inputSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputSendEmail == null) {
        break missingId;
      }

      id = R.id.txt_fragmentlost_desc;
      AppCompatTextView txtFragmentlostDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentlostDesc == null) {
        break missingId;
      }

      id = R.id.txt_fragmentlost_title;
      AppCompatTextView txtFragmentlostTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentlostTitle == null) {
        break missingId;
      }

      id = R.id.txt_headerSingle_title;
      AppCompatTextView txtHeaderSingleTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderSingleTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new FragmentLostPasswordBinding((ConstraintLayout) rootView, btnSendEmail, edtSendEmail,
          imgHeaderSingleBack, inputSendEmail, txtFragmentlostDesc, txtFragmentlostTitle,
          txtHeaderSingleTitle);
    }
    // Reached only through a break; the numeric ID is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
