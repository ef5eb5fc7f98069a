/*
 * Holds typed references to the root and the value_long_iv image of the
 * item_keyboard_type_portrait_long_image layout. Every binding comes from bind, which throws when
 * that image is absent, so the fields are set once and never null.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.login.R;

public final class ItemKeyboardTypePortraitLongImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootKeyboardItem;

  @NonNull
  public final AppCompatImageView valueLongIv;

  private ItemKeyboardTypePortraitLongImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootKeyboardItem, @NonNull AppCompatImageView valueLongIv) {
    this.rootView = rootView;
    this.rootKeyboardItem = rootKeyboardItem;
    this.valueLongIv = valueLongIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is returned unattached and without parent layout params.
   */
  @NonNull
  public static ItemKeyboardTypePortraitLongImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so its return value is the layout root. That root is added
   * to parent only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ItemKeyboardTypePortraitLongImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_keyboard_type_portrait_long_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardTypePortraitLongImageBinding bind(@NonNull View rootView) {
    // The cast requires a ConstraintLayout root; the same object becomes rootKeyboardItem.
    ConstraintLayout rootKeyboardItem = (ConstraintLayout) rootView;

    int id = R.id.value_long_iv;
    // If the found view is not an AppCompatImageView, the assignment throws ClassCastException; a
    // null result leads to the exception below.
    AppCompatImageView valueLongIv = ViewBindings.findChildViewById(rootView, id);
    if (valueLongIv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemKeyboardTypePortraitLongImageBinding((ConstraintLayout) rootView,
        rootKeyboardItem, valueLongIv);
  }
}
