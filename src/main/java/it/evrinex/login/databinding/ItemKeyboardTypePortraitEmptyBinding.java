/*
 * Wraps the item_keyboard_type_portrait_empty layout, which has no child views to bind. bind only
 * checks and casts the root, so the binding carries just that ConstraintLayout under two names.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import it.evrinex.login.R;

public final class ItemKeyboardTypePortraitEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootKeyboardItem;

  private ItemKeyboardTypePortraitEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootKeyboardItem) {
    this.rootView = rootView;
    this.rootKeyboardItem = rootKeyboardItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardTypePortraitEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params; the root is added to it only if attachToParent is true, and a
   * null parent then makes addView throw.
   */
  @NonNull
  public static ItemKeyboardTypePortraitEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_keyboard_type_portrait_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardTypePortraitEmptyBinding bind(@NonNull View rootView) {
    // This is the only validation bind does, since there are no child ids to check; a null
    // rootView throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootKeyboardItem is the root itself; a root that is not a ConstraintLayout throws
    // ClassCastException.
    ConstraintLayout rootKeyboardItem = (ConstraintLayout) rootView;

    return new ItemKeyboardTypePortraitEmptyBinding((ConstraintLayout) rootView,
        rootKeyboardItem);
  }
}
