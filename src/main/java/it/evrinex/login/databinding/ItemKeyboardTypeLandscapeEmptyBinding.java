/*
 * Binds a layout whose root is a ConstraintLayout and exposes that same root in two ways, through
 * getRoot and through rootKeyboardItem. The inflate methods build the tree and pass its root to
 * bind, which rejects a null view before casting.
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

public final class ItemKeyboardTypeLandscapeEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, not to a child. bind casts the root once for each
   * field, so both hold identical references.
   */
  @NonNull
  public final ConstraintLayout rootKeyboardItem;

  private ItemKeyboardTypeLandscapeEmptyBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemKeyboardTypeLandscapeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardTypeLandscapeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_keyboard_type_landscape_empty, parent, false);
    // parent must be non-null when attachToParent is true, since the root is added with addView
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardTypeLandscapeEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findChildViewById call is made because the referenced view is the root itself. A root
    // that is not a ConstraintLayout throws ClassCastException at this cast, before the
    // constructor runs.
    ConstraintLayout rootKeyboardItem = (ConstraintLayout) rootView;

    return new ItemKeyboardTypeLandscapeEmptyBinding((ConstraintLayout) rootView,
        rootKeyboardItem);
  }
}
