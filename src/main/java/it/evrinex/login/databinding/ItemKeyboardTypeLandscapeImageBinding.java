/*
 * Gives typed access to the views of the item_keyboard_type_landscape_image layout. Both inflate
 * overloads funnel into bind, which casts the root, looks up the single image view by id and
 * throws if it is absent, so a returned object always holds non-null references.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.login.R;

public final class ItemKeyboardTypeLandscapeImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootKeyboardItem;

  @NonNull
  public final AppCompatImageView valueIv;

  private ItemKeyboardTypeLandscapeImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootKeyboardItem, @NonNull AppCompatImageView valueIv) {
    this.rootView = rootView;
    this.rootKeyboardItem = rootKeyboardItem;
    this.valueIv = valueIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardTypeLandscapeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false so that parent only supplies layout params. The root is then added by
   * hand, which means parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemKeyboardTypeLandscapeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_keyboard_type_landscape_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardTypeLandscapeImageBinding bind(@NonNull View rootView) {
    // rootKeyboardItem is the same object as rootView. A root that is not a ConstraintLayout
    // throws ClassCastException here.
    ConstraintLayout rootKeyboardItem = (ConstraintLayout) rootView;

    int id = R.id.value_iv;
    AppCompatImageView valueIv = ViewBindings.findChildViewById(rootView, id);
    if (valueIv == null) {
      // The message names the resource in full, for example package:id/value_iv, so the layout
      // lacking the view can be found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemKeyboardTypeLandscapeImageBinding((ConstraintLayout) rootView, rootKeyboardItem,
        valueIv);
  }
}
