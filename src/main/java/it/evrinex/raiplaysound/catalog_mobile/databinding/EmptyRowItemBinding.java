/*
 * Binds the empty_row_item layout, a FrameLayout root with no child views exposed. The binding is
 * only a typed handle to that root, returned by getRoot.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class EmptyRowItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmptyRowItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sets LayoutParams during inflation; attaching happens through addView, so
    // passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyRowItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new EmptyRowItemBinding((FrameLayout) rootView);
  }
}
