/*
 * Binds the fragment_pairing_tv layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up twelve required children by ID in a fixed order, wraps the
 * header child in a PageHeaderBinding, and only then calls the private constructor. The first
 * child not found ends binding with a NullPointerException naming its ID, so no instance is built
 * with a view missing.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentPairingTvBinding implements ViewBinding {
  /**
   * Layout root handed out by getRoot; it is filled by casting the view given to bind to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonPair;

  @NonNull
  public final Group groupPinPairing;

  /**
   * Binding built from the header_title child, not the view itself.
   */
  @NonNull
  public final PageHeaderBinding headerTitle;

  @NonNull
  public final AppCompatImageView iconCheck;

  @NonNull
  public final FrameLayout pairingPinClear;

  @NonNull
  public final AppCompatTextView txtPairingError;

  /**
   * txtPairingPin0 to txtPairingPin4 are five separate text views, bound index for index from
   * txt_pairing_pin_0 to txt_pairing_pin_4. They are not held in an array, so code touching all of
   * them must name each field.
   */
  @NonNull
  public final AppCompatTextView txtPairingPin0;

  @NonNull
  public final AppCompatTextView txtPairingPin1;

  @NonNull
  public final AppCompatTextView txtPairingPin2;

  @NonNull
  public final AppCompatTextView txtPairingPin3;

  @NonNull
  public final AppCompatTextView txtPairingPin4;

  @NonNull
  public final AppCompatTextView txtPairingTopInfo;

  /**
   * Only bind calls this constructor, after every lookup has succeeded.
   */
  private FragmentPairingTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonPair, @NonNull Group groupPinPairing,
      @NonNull PageHeaderBinding headerTitle, @NonNull AppCompatImageView iconCheck,
      @NonNull FrameLayout pairingPinClear, @NonNull AppCompatTextView txtPairingError,
      @NonNull AppCompatTextView txtPairingPin0, @NonNull AppCompatTextView txtPairingPin1,
      @NonNull AppCompatTextView txtPairingPin2, @NonNull AppCompatTextView txtPairingPin3,
      @NonNull AppCompatTextView txtPairingPin4, @NonNull AppCompatTextView txtPairingTopInfo) {
    this.rootView = rootView;
    this.buttonPair = buttonPair;
    this.groupPinPairing = groupPinPairing;
    this.headerTitle = headerTitle;
    this.iconCheck = iconCheck;
    this.pairingPinClear = pairingPinClear;
    this.txtPairingError = txtPairingError;
    this.txtPairingPin0 = txtPairingPin0;
    this.txtPairingPin1 = txtPairingPin1;
    this.txtPairingPin2 = txtPairingPin2;
    this.txtPairingPin3 = txtPairingPin3;
    this.txtPairingPin4 = txtPairingPin4;
    this.txtPairingTopInfo = txtPairingTopInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairingTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairingTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added to parent by hand below,
    // so bind always gets the layout root, and parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.fragment_pairing_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairingTvBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    // Each lookup sets id first and breaks out of this block on null, so the throw after it
    // reports the view being sought; a successful pass returns from inside.
    missingId: {
      id = R.id.button_pair;
      AppCompatButton buttonPair = ViewBindings.findChildViewById(rootView, id);
      if (buttonPair == null) {
        break missingId;
      }

      id = R.id.group_pin_pairing;
      Group groupPinPairing = ViewBindings.findChildViewById(rootView, id);
      if (groupPinPairing == null) {
        break missingId;
      }

      id = R.id.header_title;
      View headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }
      // The header binding is created right after its view is found, before icon_check and the
      // later views are checked.
      PageHeaderBinding binding_headerTitle = PageHeaderBinding.bind(headerTitle);

      id = R.id.icon_check;
      AppCompatImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.pairing_pin_clear;
      FrameLayout pairingPinClear = ViewBindings.findChildViewById(rootView, id);
      if (pairingPinClear == null) {
        break missingId;
      }

      id = R.id.txt_pairing_error;
      AppCompatTextView txtPairingError = ViewBindings.findChildViewById(rootView, id);
      if (txtPairingError == null) {
        break missingId;
      }

      // For example, if the first five children are found but txt_pairing_pin_0 is not, id is
      // R.id.txt_pairing_pin_0 at the break and that name is reported, even if later pins are
      // missing too.
      id = R.id.txt_pairing_pin_0;
      AppCompatTextView txtPairingPin0 = ViewBindings.findChildViewById(rootView, id);
      if (txtPairingPin0 == null) {
        break missingId;
      }

      id = R.id.txt_pairing_pin_1;
      AppCompatTextView txtPairingPin1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPairingPin1 == null) {
        break missingId;
      }

      id = R.id.txt_pairing_pin_2;
      AppCompatTextView txtPairingPin2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPairingPin2 == null) {
        break missingId;
      }

      id = R.id.txt_pairing_pin_3;
      AppCompatTextView txtPairingPin3 = ViewBindings.findChildViewById(rootView, id);
      if (txtPairingPin3 == null) {
        break missingId;
      }

      id = R.id.txt_pairing_pin_4;
      AppCompatTextView txtPairingPin4 = ViewBindings.findChildViewById(rootView, id);
      if (txtPairingPin4 == null) {
        break missingId;
      }

      id = R.id.txt_pairing_topInfo;
      AppCompatTextView txtPairingTopInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtPairingTopInfo == null) {
        break missingId;
      }

      // This cast is reached only when all twelve lookups succeed; a root of another type fails
      // here with ClassCastException.
      return new FragmentPairingTvBinding((ConstraintLayout) rootView, buttonPair, groupPinPairing,
          binding_headerTitle, iconCheck, pairingPinClear, txtPairingError, txtPairingPin0,
          txtPairingPin1, txtPairingPin2, txtPairingPin3, txtPairingPin4, txtPairingTopInfo);
    }
    // getResourceName yields the full name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
