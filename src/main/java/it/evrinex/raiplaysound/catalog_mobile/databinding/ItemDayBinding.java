/*
 * Wraps the item_day layout, whose root is itself an AppCompatTextView, so there are no children
 * to look up. bind only checks for null and casts the root into both fields.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class ItemDayBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView dayTextview;

  private ItemDayBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView dayTextview) {
    this.rootView = rootView;
    this.dayTextview = dayTextview;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation, because the annotation does not stop a null at
    // run time; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // dayTextview and the root are the same view; a root of any other type throws
    // ClassCastException.
    AppCompatTextView dayTextview = (AppCompatTextView) rootView;

    return new ItemDayBinding((AppCompatTextView) rootView, dayTextview);
  }
}
