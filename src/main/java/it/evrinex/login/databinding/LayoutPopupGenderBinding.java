/*
 * Wraps the layout_popup_gender layout, binding only its LinearLayout root and no child views.
 * Both inflate overloads end in bind, which checks and casts that root.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.evrinex.login.R;

public final class LayoutPopupGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutPopupGenderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root joins parent only when attachToParent is true, and
   * parent must then be non-null.
   */
  @NonNull
  public static LayoutPopupGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_popup_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupGenderBinding bind(@NonNull View rootView) {
    // With no child ids to verify, this null check is the only validation here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new LayoutPopupGenderBinding((LinearLayout) rootView);
  }
}
