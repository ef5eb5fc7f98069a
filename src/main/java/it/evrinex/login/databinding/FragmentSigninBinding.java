/*
 * Holds typed references to each view of the sign-in form layout, so callers reach its inputs,
 * buttons, checkboxes and texts without repeated lookups. Callers get an instance from one of the
 * inflate methods or by passing an already inflated view to bind. Both inflate methods turn the
 * layout resource into a view tree and hand its root to bind. bind looks up every required id
 * under that root in a fixed order, stops at the first one that is absent, and throws an exception
 * naming it. When all are found, it passes the views to the private constructor; the success panel
 * is wrapped in its own binding, and all fields are final.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.evrinex.login.R;

/**
 * Implementing ViewBinding lets code written against that interface ask for the root through
 * getRoot. The class is final and its constructor private, so the static inflate and bind
 * factories are the only ways to build one.
 */
public final class FragmentSigninBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot with its FrameLayout type.
   * bind casts the view it receives to this type only after every child lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final AppCompatButton btnSignInApple;

  @NonNull
  public final AppCompatButton btnSignInFb;

  @NonNull
  public final AppCompatButton btnSignInGoogle;

  @NonNull
  public final AppCompatButton btnSignInHuawei;

  @NonNull
  public final AppCompatButton btnSignInTwitter;

  /**
   * Each text input comes with an alert TextView and a TextInputLayout, and all three are found
   * separately by id. Nothing in this class links an input to its alert, so showing or hiding an
   * alert is left to the caller.
   */
  @NonNull
  public final TextInputEditText edtBirth;

  @NonNull
  public final TextView edtBirthAlertRequired;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextView edtEmailAlertRequired;

  @NonNull
  public final TextInputEditText edtEmailConfirm;

  @NonNull
  public final TextView edtEmailConfirmAlertRequired;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextView edtNameAlertRequired;

  @NonNull
  public final TextInputEditText edtPwd;

  @NonNull
  public final TextView edtPwdAlertRequired;

  @NonNull
  public final TextInputEditText edtPwdConfirm;

  @NonNull
  public final TextView edtPwdConfirmAlertRequired;

  @NonNull
  public final TextInputEditText edtSurname;

  @NonNull
  public final TextView edtSurnameAlertRequired;

  /**
   * The TextInputLayouts are looked up by their own ids rather than reached through the edit texts
   * they contain, so bind fails if any of them lacks its id.
   */
  @NonNull
  public final TextInputLayout inputBirth;

  @NonNull
  public final TextInputLayout inputEmail;

  @NonNull
  public final TextInputLayout inputEmailConfirm;

  /**
   * Unlike the other inputs, gender has a TextInputLayout and an auto-complete view but no edit
   * text and no alert view.
   */
  @NonNull
  public final TextInputLayout inputGender;

  @NonNull
  public final TextInputLayout inputName;

  @NonNull
  public final TextInputLayout inputPwd;

  @NonNull
  public final TextInputLayout inputPwdConfirm;

  @NonNull
  public final TextInputLayout inputSurname;

  @NonNull
  public final AppCompatAutoCompleteTextView signinAutctvGender;

  @NonNull
  public final AppCompatCheckBox signinCheckCookie;

  @NonNull
  public final AppCompatCheckBox signinCheckPrivacy;

  @NonNull
  public final AppCompatCheckBox signinCheckProfiledAdv;

  /**
   * Declared as plain View, so any view class under this id passes bind, and callers get only View
   * methods on it.
   */
  @NonNull
  public final View signinDivider;

  @NonNull
  public final ScrollView signinScrview;

  @NonNull
  public final AppCompatTextView txtSignIn1;

  @NonNull
  public final AppCompatTextView txtSignIn2;

  @NonNull
  public final AppCompatTextView txtSignIn3;

  @NonNull
  public final AppCompatTextView txtSignInHelp;

  @NonNull
  public final AppCompatTextView txtSignInSocial;

  @NonNull
  public final AppCompatTextView txtSigninFooterInfo;

  /**
   * Unlike the other fields, this holds a binding rather than a view. bind finds the view with id
   * view_success and wraps it with ViewSigninSuccessBinding.bind, so the panel's inner views are
   * reached through this object.
   */
  @NonNull
  public final ViewSigninSuccessBinding viewSuccess;

  /**
   * Takes the forty-two views in the same order as the field declarations and only stores them.
   * Arguments match by position and many share a type, so reordering parameters here or at the
   * call in bind still compiles but wires the wrong view to a field.
   */
  private FragmentSigninBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnSignIn,
      @NonNull AppCompatButton btnSignInApple, @NonNull AppCompatButton btnSignInFb,
      @NonNull AppCompatButton btnSignInGoogle, @NonNull AppCompatButton btnSignInHuawei,
      @NonNull AppCompatButton btnSignInTwitter, @NonNull TextInputEditText edtBirth,
      @NonNull TextView edtBirthAlertRequired, @NonNull TextInputEditText edtEmail,
      @NonNull TextView edtEmailAlertRequired, @NonNull TextInputEditText edtEmailConfirm,
      @NonNull TextView edtEmailConfirmAlertRequired, @NonNull TextInputEditText edtName,
      @NonNull TextView edtNameAlertRequired, @NonNull TextInputEditText edtPwd,
      @NonNull TextView edtPwdAlertRequired, @NonNull TextInputEditText edtPwdConfirm,
      @NonNull TextView edtPwdConfirmAlertRequired, @NonNull TextInputEditText edtSurname,
      @NonNull TextView edtSurnameAlertRequired, @NonNull TextInputLayout inputBirth,
      @NonNull TextInputLayout inputEmail, @NonNull TextInputLayout inputEmailConfirm,
      @NonNull TextInputLayout inputGender, @NonNull TextInputLayout inputName,
      @NonNull TextInputLayout inputPwd, @NonNull TextInputLayout inputPwdConfirm,
      @NonNull TextInputLayout inputSurname,
      @NonNull AppCompatAutoCompleteTextView signinAutctvGender,
      @NonNull AppCompatCheckBox signinCheckCookie, @NonNull AppCompatCheckBox signinCheckPrivacy,
      @NonNull AppCompatCheckBox signinCheckProfiledAdv, @NonNull View signinDivider,
      @NonNull ScrollView signinScrview, @NonNull AppCompatTextView txtSignIn1,
      @NonNull AppCompatTextView txtSignIn2, @NonNull AppCompatTextView txtSignIn3,
      @NonNull AppCompatTextView txtSignInHelp, @NonNull AppCompatTextView txtSignInSocial,
      @NonNull AppCompatTextView txtSigninFooterInfo, @NonNull ViewSigninSuccessBinding viewSuccess) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.btnSignInApple = btnSignInApple;
    this.btnSignInFb = btnSignInFb;
    this.btnSignInGoogle = btnSignInGoogle;
    this.btnSignInHuawei = btnSignInHuawei;
    this.btnSignInTwitter = btnSignInTwitter;
    this.edtBirth = edtBirth;
    this.edtBirthAlertRequired = edtBirthAlertRequired;
    this.edtEmail = edtEmail;
    this.edtEmailAlertRequired = edtEmailAlertRequired;
    this.edtEmailConfirm = edtEmailConfirm;
    this.edtEmailConfirmAlertRequired = edtEmailConfirmAlertRequired;
    this.edtName = edtName;
    this.edtNameAlertRequired = edtNameAlertRequired;
    this.edtPwd = edtPwd;
    this.edtPwdAlertRequired = edtPwdAlertRequired;
    this.edtPwdConfirm = edtPwdConfirm;
    this.edtPwdConfirmAlertRequired = edtPwdConfirmAlertRequired;
    this.edtSurname = edtSurname;
    this.edtSurnameAlertRequired = edtSurnameAlertRequired;
    this.inputBirth = inputBirth;
    this.inputEmail = inputEmail;
    this.inputEmailConfirm = inputEmailConfirm;
    this.inputGender = inputGender;
    this.inputName = inputName;
    this.inputPwd = inputPwd;
    this.inputPwdConfirm = inputPwdConfirm;
    this.inputSurname = inputSurname;
    this.signinAutctvGender = signinAutctvGender;
    this.signinCheckCookie = signinCheckCookie;
    this.signinCheckPrivacy = signinCheckPrivacy;
    this.signinCheckProfiledAdv = signinCheckProfiledAdv;
    this.signinDivider = signinDivider;
    this.signinScrview = signinScrview;
    this.txtSignIn1 = txtSignIn1;
    this.txtSignIn2 = txtSignIn2;
    this.txtSignIn3 = txtSignIn3;
    this.txtSignInHelp = txtSignInHelp;
    this.txtSignInSocial = txtSignInSocial;
    this.txtSigninFooterInfo = txtSigninFooterInfo;
    this.viewSuccess = viewSuccess;
  }

  /**
   * Returns the FrameLayout stored at construction. The narrower return type spares callers a cast
   * from View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. The root's layout parameters are then not resolved
   * against any container, and callers must add getRoot to a parent themselves before it can be
   * shown.
   */
  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the new root rather than the
    // parent, which is the view bind needs. When a parent is given, it is still used to build the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_signin, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true, parent must be
    // non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, not only one made by inflate. Lookups run
   * top to bottom and stop at the first missing id. For example, with btn_signIn present but
   * btn_signIn_apple absent, the exception names btn_signIn_apple and no later id is checked.
   */
  @NonNull
  public static FragmentSigninBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labelled block so that,
    // after a break, it still names the view that was not found.
    int id;
    // Each break missingId jumps past the return to the throw below. The block is left only by
    // returning a finished binding or by breaking with id set to the failed lookup.
    missingId: {
      id = R.id.btn_signIn;
      // findChildViewById returns null when no view under rootView has this id. Its generic result
      // is cast on assignment, so a view of another class under this id throws ClassCastException
      // instead of breaking to the message below.
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btn_signIn_apple;
      AppCompatButton btnSignInApple = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInApple == null) {
        break missingId;
      }

      id = R.id.btn_signIn_fb;
      AppCompatButton btnSignInFb = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInFb == null) {
        break missingId;
      }

      id = R.id.btn_signIn_google;
      AppCompatButton btnSignInGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInGoogle == null) {
        break missingId;
      }

      id = R.id.btn_signIn_huawei;
      AppCompatButton btnSignInHuawei = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInHuawei == null) {
        break missingId;
      }

      id = R.id.btn_signIn_twitter;
      AppCompatButton btnSignInTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInTwitter == null) {
        break missingId;
      }

      // From here each edit text is checked before its alert view, pair by pair. A missing alert
      // is therefore reported only when its input was found.
      id = R.id.edt_birth;
      TextInputEditText edtBirth = ViewBindings.findChildViewById(rootView, id);
      if (edtBirth == null) {
        break missingId;
      }

      id = R.id.edt_birth_alert_required;
      TextView edtBirthAlertRequired = ViewBindings.findChildViewById(rootView, id);
      if (edtBirthAlertRequired == null) {
        break missingId;
      }

      id = R.id.edt_email;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_email_alert_required;
      TextView edtEmailAlertRequired = ViewBindings.findChildViewById(rootView, id);
      if (edtEmailAlertRequired == null) {
        break missingId;
      }

      id = R.id.edt_email_confirm;
      TextInputEditText edtEmailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (edtEmailConfirm == null) {
        break missingId;
      }

      id = R.id.edt_email_confirm_alert_required;
      TextView edtEmailConfirmAlertRequired = ViewBindings.findChildViewById(rootView, id);
      if (edtEmailConfirmAlertRequired == null) {
        break missingId;
      }

      id = R.id.edt_name;
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edt_name_alert_required;
      TextView edtNameAlertRequired = ViewBindings.findChildViewById(rootView, id);
      if (edtNameAlertRequired == null) {
        break missingId;
      }

      id = R.id.edt_pwd;
      TextInputEditText edtPwd = ViewBindings.findChildViewById(rootView, id);
      if (edtPwd == null) {
        break missingId;
      }

      id = R.id.edt_pwd_alert_required;
      TextView edtPwdAlertRequired = ViewBindings.findChildViewById(rootView, id);
      if (edtPwdAlertRequired == null) {
        break missingId;
      }

      id = R.id.edt_pwd_confirm;
      TextInputEditText edtPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (edtPwdConfirm == null) {
        break missingId;
      }

      id = R.id.edt_pwd_confirm_alert_required;
      TextView edtPwdConfirmAlertRequired = ViewBindings.findChildViewById(rootView, id);
      if (edtPwdConfirmAlertRequired == null) {
        break missingId;
      }

      id = R.id.edt_surname;
      TextInputEditText edtSurname = ViewBindings.findChildViewById(rootView, id);
      if (edtSurname == null) {
        break missingId;
      }

      id = R.id.edt_surname_alert_required;
      TextView edtSurnameAlertRequired = ViewBindings.findChildViewById(rootView, id);
      if (edtSurnameAlertRequired == null) {
        break missingId;
      }

      // The container layouts are checked only after every edit text and alert has been found. A
      // missing layout is reported only if all earlier ids resolved.
      id = R.id.input_birth;
      TextInputLayout inputBirth = ViewBindings.findChildViewById(rootView, id);
      if (inputBirth == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputLayout inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_email_confirm;
      TextInputLayout inputEmailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailConfirm == null) {
        break missingId;
      }

      id = R.id.input_gender;
      TextInputLayout inputGender = ViewBindings.findChildViewById(rootView, id);
      if (inputGender == null) {
        break missingId;
      }

      id = R.id.input_name;
      TextInputLayout inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_pwd;
      TextInputLayout inputPwd = ViewBindings.findChildViewById(rootView, id);
      if (inputPwd == null) {
        break missingId;
      }

      id = R.id.input_pwd_confirm;
      TextInputLayout inputPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inputPwdConfirm == null) {
        break missingId;
      }

      id = R.id.input_surname;
      TextInputLayout inputSurname = ViewBindings.findChildViewById(rootView, id);
      if (inputSurname == null) {
        break missingId;
      }

      // The three checkboxes follow the gender view; each is typed as AppCompatCheckBox, so a
      // plain CheckBox under one of these ids fails the cast on assignment.
      id = R.id.signin_autctv_gender;
      AppCompatAutoCompleteTextView signinAutctvGender = ViewBindings.findChildViewById(rootView, id);
      if (signinAutctvGender == null) {
        break missingId;
      }

      id = R.id.signin_checkCookie;
      AppCompatCheckBox signinCheckCookie = ViewBindings.findChildViewById(rootView, id);
      if (signinCheckCookie == null) {
        break missingId;
      }

      id = R.id.signin_checkPrivacy;
      AppCompatCheckBox signinCheckPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (signinCheckPrivacy == null) {
        break missingId;
      }

      id = R.id.signin_checkProfiledAdv;
      AppCompatCheckBox signinCheckProfiledAdv = ViewBindings.findChildViewById(rootView, id);
      if (signinCheckProfiledAdv == null) {
        break missingId;
      }

      id = R.id.signin_divider;
      View signinDivider = ViewBindings.findChildViewById(rootView, id);
      if (signinDivider == null) {
        break missingId;
      }

      // Typed as ScrollView, so the view under signin_scrview must be a ScrollView or one of its
      // subclasses.
      id = R.id.signin_scrview;
      ScrollView signinScrview = ViewBindings.findChildViewById(rootView, id);
      if (signinScrview == null) {
        break missingId;
      }

      // The text views are numbered 1 to 3 by their ids and looked up in that order, before the
      // help, social and footer texts.
      id = R.id.txt_signIn_1;
      AppCompatTextView txtSignIn1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSignIn1 == null) {
        break missingId;
      }

      id = R.id.txt_signIn_2;
      AppCompatTextView txtSignIn2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSignIn2 == null) {
        break missingId;
      }

      id = R.id.txt_signIn_3;
      AppCompatTextView txtSignIn3 = ViewBindings.findChildViewById(rootView, id);
      if (txtSignIn3 == null) {
        break missingId;
      }

      id = R.id.txt_signIn_help;
      AppCompatTextView txtSignInHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtSignInHelp == null) {
        break missingId;
      }

      id = R.id.txt_signIn_social;
      AppCompatTextView txtSignInSocial = ViewBindings.findChildViewById(rootView, id);
      if (txtSignInSocial == null) {
        break missingId;
      }

      id = R.id.txt_signin_footer_info;
      AppCompatTextView txtSigninFooterInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtSigninFooterInfo == null) {
        break missingId;
      }

      // Found as a plain View and checked for presence like the other ids. Its typed wrapper is
      // built on the next step.
      id = R.id.view_success;
      View viewSuccess = ViewBindings.findChildViewById(rootView, id);
      if (viewSuccess == null) {
        break missingId;
      }
      // The inner views of the success panel are resolved by ViewSigninSuccessBinding.bind. Any
      // failure there arises only after every id in this method has already been found.
      ViewSigninSuccessBinding binding_viewSuccess = ViewSigninSuccessBinding.bind(viewSuccess);

      // Reached only when all forty-one lookups returned non-null. The cast of rootView to
      // FrameLayout throws ClassCastException if bind was given a root of another type.
      return new FragmentSigninBinding((FrameLayout) rootView, btnSignIn, btnSignInApple,
          btnSignInFb, btnSignInGoogle, btnSignInHuawei, btnSignInTwitter, edtBirth,
          edtBirthAlertRequired, edtEmail, edtEmailAlertRequired, edtEmailConfirm,
          edtEmailConfirmAlertRequired, edtName, edtNameAlertRequired, edtPwd, edtPwdAlertRequired,
          edtPwdConfirm, edtPwdConfirmAlertRequired, edtSurname, edtSurnameAlertRequired,
          inputBirth, inputEmail, inputEmailConfirm, inputGender, inputName, inputPwd,
          inputPwdConfirm, inputSurname, signinAutctvGender, signinCheckCookie, signinCheckPrivacy,
          signinCheckProfiledAdv, signinDivider, signinScrview, txtSignIn1, txtSignIn2, txtSignIn3,
          txtSignInHelp, txtSignInSocial, txtSigninFooterInfo, binding_viewSuccess);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // says which view is absent rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the message prefix followed by that name. For example,
    // the message ends in id/edt_email when only that input is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
