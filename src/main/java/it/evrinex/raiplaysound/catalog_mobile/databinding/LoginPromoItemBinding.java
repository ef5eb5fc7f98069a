/*
 * Holds typed references to the views of the login_promo_item layout: the promo title, description
 * and image, plus the login and signup buttons. Either inflate overload creates the layout and
 * hands its root to bind. bind can also be called on a view inflated elsewhere. It looks up each
 * child by id and builds one immutable instance through the private constructor. If a required
 * child cannot be found, bind throws rather than returning a partly filled binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class LoginPromoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null, because bind keeps going when the end_guideline lookup finds nothing; check it
   * before use.
   */
  @Nullable
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final AppCompatTextView loginPromoDescriptionTextview;

  @NonNull
  public final AppCompatImageView loginPromoImageview;

  @NonNull
  public final AppCompatTextView loginPromoTitleTextview;

  @NonNull
  public final AppCompatButton signupButton;

  /**
   * Only bind calls this, after every required lookup has succeeded, so all fields except
   * endGuideline are non-null.
   */
  private LoginPromoItemBinding(@NonNull ConstraintLayout rootView, @Nullable Guideline endGuideline,
      @NonNull AppCompatButton loginButton,
      @NonNull AppCompatTextView loginPromoDescriptionTextview,
      @NonNull AppCompatImageView loginPromoImageview,
      @NonNull AppCompatTextView loginPromoTitleTextview, @NonNull AppCompatButton signupButton) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.loginButton = loginButton;
    this.loginPromoDescriptionTextview = loginPromoDescriptionTextview;
    this.loginPromoImageview = loginPromoImageview;
    this.loginPromoTitleTextview = loginPromoTitleTextview;
    this.signupButton = signupButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Passing false keeps the
    // returned value as the new root instead of the parent, and addView then attaches it by hand.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.login_promo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPromoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Optional: absent in some layout variants.
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, R.id.end_guideline);

      // Lookups run in field order, so when several views are missing, the exception names
      // login_button before any later one.
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, R.id.login_button);
      if (loginButton == null) {
        id = R.id.login_button;
        break missingId;
      }

      AppCompatTextView loginPromoDescriptionTextview = ViewBindings.findChildViewById(rootView, R.id.login_promo_description_textview);
      if (loginPromoDescriptionTextview == null) {
        id = R.id.login_promo_description_textview;
        break missingId;
      }

      AppCompatImageView loginPromoImageview = ViewBindings.findChildViewById(rootView, R.id.login_promo_imageview);
      if (loginPromoImageview == null) {
        id = R.id.login_promo_imageview;
        break missingId;
      }

      AppCompatTextView loginPromoTitleTextview = ViewBindings.findChildViewById(rootView, R.id.login_promo_title_textview);
      if (loginPromoTitleTextview == null) {
        id = R.id.login_promo_title_textview;
        break missingId;
      }

      AppCompatButton signupButton = ViewBindings.findChildViewById(rootView, R.id.signup_button);
      if (signupButton == null) {
        id = R.id.signup_button;
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new LoginPromoItemBinding((ConstraintLayout) rootView, endGuideline, loginButton,
          loginPromoDescriptionTextview, loginPromoImageview, loginPromoTitleTextview,
          signupButton);
    }
    // Turns the numeric id into its full resource name, so the message shows which view is missing
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
