/*
 * Wraps a layout made of one AppCompatImageView, reachable through getRoot and through
 * addButtonSidekick, which hold the same instance. Both inflate overloads end in bind. bind checks
 * for a null root and casts it without searching for children.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class ActionRoundButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView addButtonSidekick;

  private ActionRoundButtonBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView addButtonSidekick) {
    this.rootView = rootView;
    this.addButtonSidekick = addButtonSidekick;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRoundButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionRoundButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.action_round_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionRoundButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatImageView throws ClassCastException here.
    AppCompatImageView addButtonSidekick = (AppCompatImageView) rootView;

    return new ActionRoundButtonBinding((AppCompatImageView) rootView, addButtonSidekick);
  }
}
