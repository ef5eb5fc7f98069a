/*
 * Holds typed references to the fifteen views of the pairing layout under a ConstraintLayout root,
 * among them five text views named for pin positions, a constraint Group and a ProgressBar.
 * inflate builds the tree and passes its root to bind, which resolves every view before the
 * private constructor runs. Because of that order each field of an instance is set and non-null.
 * Instances share no state; each refers only to the tree it was bound to.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.login.R;

public final class FragmentPairingBinding implements ViewBinding {
  /**
   * Returned typed as ConstraintLayout by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bottomDescriptionTextview;

  @NonNull
  public final AppCompatButton btnToLogin;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  /**
   * The pin fields are listed in alphabetical order, so fifthPinNumber comes before firstPinNumber
   * here and in bind; the positions are told apart only by their names.
   */
  @NonNull
  public final TextView fifthPinNumber;

  @NonNull
  public final TextView firstPinNumber;

  @NonNull
  public final TextView fourthPinNumber;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageButton imgBtnLoginInputBack;

  @NonNull
  public final AppCompatImageView infoImageview;

  @NonNull
  public final AppCompatTextView loginDescriptionTextview;

  /**
   * A ConstraintLayout Group; changing its visibility applies to every view it references, so pin
   * views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group pinGroup;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView secondPinNumber;

  @NonNull
  public final TextView thirdPinNumber;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private so that an instance can only be made by bind after all fifteen lookups have succeeded.
   */
  private FragmentPairingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bottomDescriptionTextview, @NonNull AppCompatButton btnToLogin,
      @NonNull AppCompatTextView descriptionTextview, @NonNull TextView fifthPinNumber,
      @NonNull TextView firstPinNumber, @NonNull TextView fourthPinNumber,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageButton imgBtnLoginInputBack,
      @NonNull AppCompatImageView infoImageview, @NonNull AppCompatTextView loginDescriptionTextview,
      @NonNull Group pinGroup, @NonNull ProgressBar progress, @NonNull TextView secondPinNumber,
      @NonNull TextView thirdPinNumber, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bottomDescriptionTextview = bottomDescriptionTextview;
    this.btnToLogin = btnToLogin;
    this.descriptionTextview = descriptionTextview;
    this.fifthPinNumber = fifthPinNumber;
    this.firstPinNumber = firstPinNumber;
    this.fourthPinNumber = fourthPinNumber;
    this.image = image;
    this.imgBtnLoginInputBack = imgBtnLoginInputBack;
    this.infoImageview = infoImageview;
    this.loginDescriptionTextview = loginDescriptionTextview;
    this.pinGroup = pinGroup;
    this.progress = progress;
    this.secondPinNumber = secondPinNumber;
    this.thirdPinNumber = thirdPinNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the root is left unattached and gets no layout params from a parent.
   */
  @NonNull
  public static FragmentPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static FragmentPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which is what bind must receive;
    // a non-null parent still provides the root's layout params.
    View root = inflater.inflate(R.layout.fragment_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws on the first missing view, so a mismatched layout fails during inflation rather
    // than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static FragmentPairingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The block is left either by the return at its end or by a break; id is assigned before each
    // lookup, so after a break it holds the ID that was not found.
    missingId: {
      // Lookups run in alphabetical order of field name, which decides the reported ID when
      // several views are missing.
      id = R.id.bottom_description_textview;
      AppCompatTextView bottomDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.btn_to_login;
      AppCompatButton btnToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnToLogin == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      // Alphabetical order puts fifth_pin_number ahead of first_pin_number, so if all five pin
      // views were missing the exception would name fifth_pin_number.
      id = R.id.fifth_pin_number;
      // null here means no descendant of rootView has this ID; a view of another class with the ID
      // makes the assignment throw ClassCastException.
      TextView fifthPinNumber = ViewBindings.findChildViewById(rootView, id);
      if (fifthPinNumber == null) {
        break missingId;
      }

      id = R.id.first_pin_number;
      TextView firstPinNumber = ViewBindings.findChildViewById(rootView, id);
      if (firstPinNumber == null) {
        break missingId;
      }

      id = R.id.fourth_pin_number;
      TextView fourthPinNumber = ViewBindings.findChildViewById(rootView, id);
      if (fourthPinNumber == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgBtn_LoginInput_back;
      AppCompatImageButton imgBtnLoginInputBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnLoginInputBack == null) {
        break missingId;
      }

      id = R.id.info_imageview;
      AppCompatImageView infoImageview = ViewBindings.findChildViewById(rootView, id);
      if (infoImageview == null) {
        break missingId;
      }

      id = R.id.login_description_textview;
      AppCompatTextView loginDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (loginDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.pin_group;
      // A Group is itself a View in the ConstraintLayout's tree, so it is found by ID in the same
      // way as the visible views.
      Group pinGroup = ViewBindings.findChildViewById(rootView, id);
      if (pinGroup == null) {
        break missingId;
      }

      id = R.id.progress;
      // Declared as a plain ProgressBar, so any ProgressBar subclass in the layout satisfies the
      // assignment.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.second_pin_number;
      TextView secondPinNumber = ViewBindings.findChildViewById(rootView, id);
      if (secondPinNumber == null) {
        break missingId;
      }

      id = R.id.third_pin_number;
      TextView thirdPinNumber = ViewBindings.findChildViewById(rootView, id);
      if (thirdPinNumber == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // after every child was found.
      return new FragmentPairingBinding((ConstraintLayout) rootView, bottomDescriptionTextview,
          btnToLogin, descriptionTextview, fifthPinNumber, firstPinNumber, fourthPinNumber, image,
          imgBtnLoginInputBack, infoImageview, loginDescriptionTextview, pinGroup, progress,
          secondPinNumber, thirdPinNumber, title);
    }
    // Reached only after a break; getResourceName turns the stored numeric ID into its full
    // resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull return promise; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
