/*
 * Binds the fragment_account_linking layout to eleven typed fields: an image view, five buttons,
 * three text views and two linear layouts. inflate builds the tree and passes it to bind, which
 * looks each one up by id in field order and returns a binding only when all eleven are found. A
 * missing view stops the search at that point and becomes a NullPointerException carrying its
 * resource name, so later lookups never run.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.login.R;

public final class FragmentAccountLinkingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton alBtnApple;

  /**
   * The only image view among the al_ fields; the other al_btn entries are buttons.
   */
  @NonNull
  public final AppCompatImageView alBtnClose;

  @NonNull
  public final AppCompatButton alBtnFb;

  @NonNull
  public final AppCompatButton alBtnGoogle;

  @NonNull
  public final AppCompatButton alBtnHuawei;

  @NonNull
  public final AppCompatButton alBtnTwitter;

  @NonNull
  public final AppCompatTextView alDescription;

  @NonNull
  public final AppCompatTextView alSubtitle;

  @NonNull
  public final AppCompatTextView alTitle;

  /**
   * The two linear layouts are the last lookups in bind, so they are reported missing only when
   * every earlier view was found.
   */
  @NonNull
  public final LinearLayoutCompat linearLayoutSocialButtonsLeft;

  @NonNull
  public final LinearLayoutCompat linearLayoutSocialButtonsRight;

  /**
   * Private, with one argument per field in bind's lookup order; adding a view means changing this
   * list, the field and bind together.
   */
  private FragmentAccountLinkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton alBtnApple, @NonNull AppCompatImageView alBtnClose,
      @NonNull AppCompatButton alBtnFb, @NonNull AppCompatButton alBtnGoogle,
      @NonNull AppCompatButton alBtnHuawei, @NonNull AppCompatButton alBtnTwitter,
      @NonNull AppCompatTextView alDescription, @NonNull AppCompatTextView alSubtitle,
      @NonNull AppCompatTextView alTitle,
      @NonNull LinearLayoutCompat linearLayoutSocialButtonsLeft,
      @NonNull LinearLayoutCompat linearLayoutSocialButtonsRight) {
    this.rootView = rootView;
    this.alBtnApple = alBtnApple;
    this.alBtnClose = alBtnClose;
    this.alBtnFb = alBtnFb;
    this.alBtnGoogle = alBtnGoogle;
    this.alBtnHuawei = alBtnHuawei;
    this.alBtnTwitter = alBtnTwitter;
    this.alDescription = alDescription;
    this.alSubtitle = alSubtitle;
    this.alTitle = alTitle;
    this.linearLayoutSocialButtonsLeft = linearLayoutSocialButtonsLeft;
    this.linearLayoutSocialButtonsRight = linearLayoutSocialButtonsRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountLinkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the root with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountLinkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does so only on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_linking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountLinkingBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      // Lookups follow field order, so if alBtnApple and alTitle were both absent, the break
      // happens at al_btn_apple and only that name is reported.
      id = R.id.al_btn_apple;
      AppCompatButton alBtnApple = ViewBindings.findChildViewById(rootView, id);
      if (alBtnApple == null) {
        break missingId;
      }

      // The generic lookup result is cast to AppCompatImageView on assignment; if the view with
      // this id has another type, a ClassCastException is thrown instead of reaching the break.
      id = R.id.al_btn_close;
      AppCompatImageView alBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (alBtnClose == null) {
        break missingId;
      }

      id = R.id.al_btn_fb;
      AppCompatButton alBtnFb = ViewBindings.findChildViewById(rootView, id);
      if (alBtnFb == null) {
        break missingId;
      }

      id = R.id.al_btn_google;
      AppCompatButton alBtnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (alBtnGoogle == null) {
        break missingId;
      }

      id = R.id.al_btn_huawei;
      AppCompatButton alBtnHuawei = ViewBindings.findChildViewById(rootView, id);
      if (alBtnHuawei == null) {
        break missingId;
      }

      id = R.id.al_btn_twitter;
      AppCompatButton alBtnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (alBtnTwitter == null) {
        break missingId;
      }

      id = R.id.al_description;
      AppCompatTextView alDescription = ViewBindings.findChildViewById(rootView, id);
      if (alDescription == null) {
        break missingId;
      }

      id = R.id.al_subtitle;
      AppCompatTextView alSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (alSubtitle == null) {
        break missingId;
      }

      id = R.id.al_title;
      AppCompatTextView alTitle = ViewBindings.findChildViewById(rootView, id);
      if (alTitle == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so at any break it names the view that failed.
      id = R.id.linearLayout_social_buttons_left;
      LinearLayoutCompat linearLayoutSocialButtonsLeft = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSocialButtonsLeft == null) {
        break missingId;
      }

      id = R.id.linearLayout_social_buttons_right;
      LinearLayoutCompat linearLayoutSocialButtonsRight = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSocialButtonsRight == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new FragmentAccountLinkingBinding((ConstraintLayout) rootView, alBtnApple, alBtnClose,
          alBtnFb, alBtnGoogle, alBtnHuawei, alBtnTwitter, alDescription, alSubtitle, alTitle,
          linearLayoutSocialButtonsLeft, linearLayoutSocialButtonsRight);
    }
    // getResourceName maps the failed id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
