/*
 * Binds the item_keyboard_type_portrait_long_text layout's root and long_value_tv text view to
 * fields. bind checks for the child first and only then casts the root, so a returned binding has
 * every reference filled.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.login.R;

public final class ItemKeyboardTypePortraitLongTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView longValueTv;

  @NonNull
  public final ConstraintLayout rootKeyboardItem;

  private ItemKeyboardTypePortraitLongTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView longValueTv, @NonNull ConstraintLayout rootKeyboardItem) {
    this.rootView = rootView;
    this.longValueTv = longValueTv;
    this.rootKeyboardItem = rootKeyboardItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardTypePortraitLongTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, shapes the root's layout params; it becomes the actual container only
   * through addView when attachToParent is true, and it must then be non-null.
   */
  @NonNull
  public static ItemKeyboardTypePortraitLongTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_keyboard_type_portrait_long_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardTypePortraitLongTextBinding bind(@NonNull View rootView) {
    // The child lookup runs before the root cast, so a missing long_value_tv throws
    // NullPointerException first, naming the id as package:id/long_value_tv.
    int id = R.id.long_value_tv;
    AppCompatTextView longValueTv = ViewBindings.findChildViewById(rootView, id);
    if (longValueTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootKeyboardItem is the root under another name; a non-ConstraintLayout root throws
    // ClassCastException.
    ConstraintLayout rootKeyboardItem = (ConstraintLayout) rootView;

    return new ItemKeyboardTypePortraitLongTextBinding((ConstraintLayout) rootView, longValueTv,
        rootKeyboardItem);
  }
}
