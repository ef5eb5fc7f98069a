/*
 * Gives typed access to the views of the other_page_login_box_element layout: two Group children,
 * a guideline, text views, two buttons and a user image. The inflate overloads create the layout
 * and pass its root to bind. bind resolves each child by id in a fixed order and throws on the
 * first one missing. Otherwise it builds the instance through the private constructor. The layout
 * root is exposed twice, through getRoot() and as loginConstrantlayout.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class OtherPageLoginBoxElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group loggedGroup;

  /**
   * Same object as rootView; bind assigns the root to it rather than looking it up by id.
   */
  @NonNull
  public final ConstraintLayout loginConstrantlayout;

  @NonNull
  public final Group loginGroup;

  @NonNull
  public final Guideline loginGuideline;

  @NonNull
  public final AppCompatTextView logoutTextview;

  @NonNull
  public final AppCompatTextView manageTextview;

  @NonNull
  public final AppCompatButton otherLoginButton;

  @NonNull
  public final AppCompatButton otherSignupButton;

  @NonNull
  public final AppCompatImageView userImageview;

  @NonNull
  public final AppCompatTextView userTextview;

  /**
   * Receives the root view in both rootView and loginConstrantlayout. Only bind calls it, and only
   * after every lookup has returned a view.
   */
  private OtherPageLoginBoxElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group loggedGroup, @NonNull ConstraintLayout loginConstrantlayout,
      @NonNull Group loginGroup, @NonNull Guideline loginGuideline,
      @NonNull AppCompatTextView logoutTextview, @NonNull AppCompatTextView manageTextview,
      @NonNull AppCompatButton otherLoginButton, @NonNull AppCompatButton otherSignupButton,
      @NonNull AppCompatImageView userImageview, @NonNull AppCompatTextView userTextview) {
    this.rootView = rootView;
    this.loggedGroup = loggedGroup;
    this.loginConstrantlayout = loginConstrantlayout;
    this.loginGroup = loginGroup;
    this.loginGuideline = loginGuideline;
    this.logoutTextview = logoutTextview;
    this.manageTextview = manageTextview;
    this.otherLoginButton = otherLoginButton;
    this.otherSignupButton = otherSignupButton;
    this.userImageview = userImageview;
    this.userTextview = userTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherPageLoginBoxElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherPageLoginBoxElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root stays the layout's own view and not the
    // parent. The requested attach is then done by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.other_page_login_box_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherPageLoginBoxElementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Views are checked in this order, so if both groups are absent, the exception reports
      // logged_group.
      Group loggedGroup = ViewBindings.findChildViewById(rootView, R.id.logged_group);
      if (loggedGroup == null) {
        id = R.id.logged_group;
        break missingId;
      }

      // The root view itself fills this field, so it has no lookup and can never be the reported
      // missing id. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout loginConstrantlayout = (ConstraintLayout) rootView;

      Group loginGroup = ViewBindings.findChildViewById(rootView, R.id.login_group);
      if (loginGroup == null) {
        id = R.id.login_group;
        break missingId;
      }

      Guideline loginGuideline = ViewBindings.findChildViewById(rootView, R.id.login_guideline);
      if (loginGuideline == null) {
        id = R.id.login_guideline;
        break missingId;
      }

      AppCompatTextView logoutTextview = ViewBindings.findChildViewById(rootView, R.id.logout_textview);
      if (logoutTextview == null) {
        id = R.id.logout_textview;
        break missingId;
      }

      AppCompatTextView manageTextview = ViewBindings.findChildViewById(rootView, R.id.manage_textview);
      if (manageTextview == null) {
        id = R.id.manage_textview;
        break missingId;
      }

      AppCompatButton otherLoginButton = ViewBindings.findChildViewById(rootView, R.id.other_login_button);
      if (otherLoginButton == null) {
        id = R.id.other_login_button;
        break missingId;
      }

      AppCompatButton otherSignupButton = ViewBindings.findChildViewById(rootView, R.id.other_signup_button);
      if (otherSignupButton == null) {
        id = R.id.other_signup_button;
        break missingId;
      }

      AppCompatImageView userImageview = ViewBindings.findChildViewById(rootView, R.id.user_imageview);
      if (userImageview == null) {
        id = R.id.user_imageview;
        break missingId;
      }

      AppCompatTextView userTextview = ViewBindings.findChildViewById(rootView, R.id.user_textview);
      if (userTextview == null) {
        id = R.id.user_textview;
        break missingId;
      }

      // This cast repeats the one above and succeeds whenever that one did.
      return new OtherPageLoginBoxElementBinding((ConstraintLayout) rootView, loggedGroup,
          loginConstrantlayout, loginGroup, loginGuideline, logoutTextview, manageTextview,
          otherLoginButton, otherSignupButton, userImageview, userTextview);
    }
    // getResourceName gives the full name of the id. A layout edit that removes or renames one of
    // these children therefore shows up by name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
