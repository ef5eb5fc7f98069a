/*
 * Binds the component_buttons_actions layout, whose root is itself the RecyclerView exposed as
 * ctaButtons. bind therefore needs no child lookups; it only checks and casts the passed view.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class ComponentButtonsActionsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView ctaButtons;

  private ComponentButtonsActionsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView ctaButtons) {
    this.rootView = rootView;
    this.ctaButtons = ctaButtons;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentButtonsActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentButtonsActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_buttons_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentButtonsActionsBinding bind(@NonNull View rootView) {
    // The explicit check throws with the message rootView, so a null never gets stored in the
    // @NonNull fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object becomes both rootView and ctaButtons; a root that is not a RecyclerView
    // throws ClassCastException here.
    RecyclerView ctaButtons = (RecyclerView) rootView;

    return new ComponentButtonsActionsBinding((RecyclerView) rootView, ctaButtons);
  }
}
