/*
 * Wraps the play-action layout, a single AppCompatTextView that is both the root and the textview
 * field. bind does no ID lookup: it throws NullPointerException for a null root and otherwise
 * casts it. The inflate overloads parse the layout first and then delegate to bind.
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

public final class ActionPlayButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textview;

  private ActionPlayButtonBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textview) {
    this.rootView = rootView;
    this.textview = textview;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionPlayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionPlayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout parameters during parsing. The root is added to it afterwards
    // if requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.action_play_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionPlayButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view other than an AppCompatTextView fails this cast with ClassCastException.
    AppCompatTextView textview = (AppCompatTextView) rootView;

    return new ActionPlayButtonBinding((AppCompatTextView) rootView, textview);
  }
}
