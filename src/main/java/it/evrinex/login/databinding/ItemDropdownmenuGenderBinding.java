/*
 * Wraps a layout whose root is a single AppCompatTextView, so the binding has no child fields and
 * exposes that text view only through getRoot. The inflate methods build the view and pass it to
 * bind.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import it.evrinex.login.R;

public final class ItemDropdownmenuGenderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ItemDropdownmenuGenderBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownmenuGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropdownmenuGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the text view itself comes back; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_dropdownmenu_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownmenuGenderBinding bind(@NonNull View rootView) {
    // No id lookups are made here. A null view is rejected with a NullPointerException whose
    // message is rootView; any other view is cast, so a root of another class throws
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDropdownmenuGenderBinding((AppCompatTextView) rootView);
  }
}
