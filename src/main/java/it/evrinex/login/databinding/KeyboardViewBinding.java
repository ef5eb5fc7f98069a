/*
 * Wraps the keyboard_view layout: a ConstraintLayout root holding the keyboard_rv RecyclerView.
 * bind resolves the list once and throws if it is absent, so holders of the binding can use
 * keyboardRv directly without a null check.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.login.R;

public final class KeyboardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout keyboardMainLayout;

  @NonNull
  public final RecyclerView keyboardRv;

  private KeyboardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout keyboardMainLayout, @NonNull RecyclerView keyboardRv) {
    this.rootView = rootView;
    this.keyboardMainLayout = keyboardMainLayout;
    this.keyboardRv = keyboardRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, with parent only providing layout params. attachToParent
   * then triggers addView, which needs a non-null parent.
   */
  @NonNull
  public static KeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardViewBinding bind(@NonNull View rootView) {
    // keyboardMainLayout is the root view itself; a root that is not a ConstraintLayout throws
    // ClassCastException.
    ConstraintLayout keyboardMainLayout = (ConstraintLayout) rootView;

    int id = R.id.keyboard_rv;
    // The found view must be a RecyclerView or the assignment throws ClassCastException.
    RecyclerView keyboardRv = ViewBindings.findChildViewById(rootView, id);
    // The error text carries the full resource name, such as package:id/keyboard_rv, to point at
    // the layout missing it.
    if (keyboardRv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new KeyboardViewBinding((ConstraintLayout) rootView, keyboardMainLayout, keyboardRv);
  }
}
