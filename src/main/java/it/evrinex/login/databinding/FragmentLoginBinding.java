/*
 * Holds typed references to the sixteen views of the login layout, whose root is a ScrollView, so
 * callers use fields instead of looking views up by ID. An instance comes from inflate, which
 * builds the layout and passes its root to bind, or from calling bind directly on a root that is
 * already inflated. bind resolves every child view first and only then calls the private
 * constructor, so each field of a finished instance is set and non-null. Instances share no state;
 * each one refers only to the view tree it was bound to.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.evrinex.login.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it with its ScrollView type so callers
   * need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatButton btnLoginApple;

  @NonNull
  public final AppCompatButton btnLoginFb;

  @NonNull
  public final AppCompatButton btnLoginGoogle;

  @NonNull
  public final AppCompatButton btnLoginHuawei;

  @NonNull
  public final AppCompatButton btnLoginTwitter;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextView edtEmailAlertRequired;

  @NonNull
  public final TextInputEditText edtPwd;

  @NonNull
  public final TextView edtPwdConfirmAlertRequired;

  @NonNull
  public final TextInputLayout inputEmail;

  @NonNull
  public final TextInputLayout inputPwd;

  @NonNull
  public final AppCompatTextView txtLogin1;

  @NonNull
  public final AppCompatTextView txtLogin2;

  @NonNull
  public final AppCompatTextView txtLoginHelp;

  @NonNull
  public final AppCompatTextView txtLoginPwdLost;

  /**
   * Private so that every instance passes through bind's null checks first; the constructor itself
   * only stores the references it is given.
   */
  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnLogin,
      @NonNull AppCompatButton btnLoginApple, @NonNull AppCompatButton btnLoginFb,
      @NonNull AppCompatButton btnLoginGoogle, @NonNull AppCompatButton btnLoginHuawei,
      @NonNull AppCompatButton btnLoginTwitter, @NonNull TextInputEditText edtEmail,
      @NonNull TextView edtEmailAlertRequired, @NonNull TextInputEditText edtPwd,
      @NonNull TextView edtPwdConfirmAlertRequired, @NonNull TextInputLayout inputEmail,
      @NonNull TextInputLayout inputPwd, @NonNull AppCompatTextView txtLogin1,
      @NonNull AppCompatTextView txtLogin2, @NonNull AppCompatTextView txtLoginHelp,
      @NonNull AppCompatTextView txtLoginPwdLost) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnLoginApple = btnLoginApple;
    this.btnLoginFb = btnLoginFb;
    this.btnLoginGoogle = btnLoginGoogle;
    this.btnLoginHuawei = btnLoginHuawei;
    this.btnLoginTwitter = btnLoginTwitter;
    this.edtEmail = edtEmail;
    this.edtEmailAlertRequired = edtEmailAlertRequired;
    this.edtPwd = edtPwd;
    this.edtPwdConfirmAlertRequired = edtPwdConfirmAlertRequired;
    this.inputEmail = inputEmail;
    this.inputPwd = inputPwd;
    this.txtLogin1 = txtLogin1;
    this.txtLogin2 = txtLogin2;
    this.txtLoginHelp = txtLoginHelp;
    this.txtLoginPwdLost = txtLoginPwdLost;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to ScrollView, the type bind cast the root to.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the root is added through
   * parent.addView and a null parent throws NullPointerException there.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is wanted, so inflate returns the layout root itself
    // rather than the parent, and that root is what bind needs; a non-null parent still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // Adding the root here gives the same tree as inflating with attach set to true, while root
    // still refers to the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws when any view is missing, so a layout that does not match fails here instead of
    // at the first use of a field.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block ends only by the return at its end or by a break, so the code after it
    // runs only when a lookup failed.
    missingId: {
      // The IDs are checked in alphabetical order of their field names, and that order decides
      // which one is reported when several are missing: with edt_pwd and input_email both absent,
      // the message names edt_pwd.
      id = R.id.btn_login;
      // findChildViewById searches below rootView and returns null when no descendant has the ID;
      // a view of another class carrying this ID fails the assignment with ClassCastException
      // instead.
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_apple;
      AppCompatButton btnLoginApple = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginApple == null) {
        break missingId;
      }

      id = R.id.btn_login_fb;
      AppCompatButton btnLoginFb = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginFb == null) {
        break missingId;
      }

      id = R.id.btn_login_google;
      AppCompatButton btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.btn_login_huawei;
      AppCompatButton btnLoginHuawei = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginHuawei == null) {
        break missingId;
      }

      id = R.id.btn_login_twitter;
      AppCompatButton btnLoginTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginTwitter == null) {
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

      id = R.id.edt_pwd;
      TextInputEditText edtPwd = ViewBindings.findChildViewById(rootView, id);
      if (edtPwd == null) {
        break missingId;
      }

      id = R.id.edt_pwd_confirm_alert_required;
      TextView edtPwdConfirmAlertRequired = ViewBindings.findChildViewById(rootView, id);
      if (edtPwdConfirmAlertRequired == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputLayout inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_pwd;
      TextInputLayout inputPwd = ViewBindings.findChildViewById(rootView, id);
      if (inputPwd == null) {
        break missingId;
      }

      id = R.id.txt_login_1;
      AppCompatTextView txtLogin1 = ViewBindings.findChildViewById(rootView, id);
      if (txtLogin1 == null) {
        break missingId;
      }

      id = R.id.txt_login_2;
      AppCompatTextView txtLogin2 = ViewBindings.findChildViewById(rootView, id);
      if (txtLogin2 == null) {
        break missingId;
      }

      id = R.id.txt_login_help;
      AppCompatTextView txtLoginHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginHelp == null) {
        break missingId;
      }

      id = R.id.txt_login_pwdLost;
      AppCompatTextView txtLoginPwdLost = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginPwdLost == null) {
        break missingId;
      }

      // The root must itself be a ScrollView; any other root type throws ClassCastException here
      // even after all sixteen lookups succeeded.
      return new FragmentLoginBinding((ScrollView) rootView, btnLogin, btnLoginApple, btnLoginFb,
          btnLoginGoogle, btnLoginHuawei, btnLoginTwitter, edtEmail, edtEmailAlertRequired, edtPwd,
          edtPwdConfirmAlertRequired, inputEmail, inputPwd, txtLogin1, txtLogin2, txtLoginHelp,
          txtLoginPwdLost);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // that number into its full resource name so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull promise of bind, and the message
    // carries the resource name of the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
