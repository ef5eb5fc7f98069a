/*
 * Gives callers the root and the value_tv text view of the item_keyboard_type_portrait_text layout
 * as final fields. Each inflate overload ends in bind, which resolves the text view once and
 * throws if it is absent, so later code never searches the tree.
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

public final class ItemKeyboardTypePortraitTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootKeyboardItem;

  @NonNull
  public final AppCompatTextView valueTv;

  private ItemKeyboardTypePortraitTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootKeyboardItem, @NonNull AppCompatTextView valueTv) {
    this.rootView = rootView;
    this.rootKeyboardItem = rootKeyboardItem;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardTypePortraitTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added to parent only on request; a request with a null
   * parent throws from addView.
   */
  @NonNull
  public static ItemKeyboardTypePortraitTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_keyboard_type_portrait_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardTypePortraitTextBinding bind(@NonNull View rootView) {
    // The same view fills both rootView and rootKeyboardItem, and it must be a ConstraintLayout.
    ConstraintLayout rootKeyboardItem = (ConstraintLayout) rootView;

    int id = R.id.value_tv;
    // The result must be an AppCompatTextView or the assignment throws ClassCastException; null
    // means value_tv is absent from the layout.
    AppCompatTextView valueTv = ViewBindings.findChildViewById(rootView, id);
    if (valueTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemKeyboardTypePortraitTextBinding((ConstraintLayout) rootView, rootKeyboardItem,
        valueTv);
  }
}
