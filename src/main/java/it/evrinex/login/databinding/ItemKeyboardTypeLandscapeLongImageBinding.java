/*
 * Binds the item_keyboard_type_landscape_long_image layout to typed fields. inflate produces the
 * view tree, and bind then checks that it contains value_long_iv, so a caller never receives a
 * binding with a missing image reference.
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

public final class ItemKeyboardTypeLandscapeLongImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootKeyboardItem;

  @NonNull
  public final AppCompatImageView valueLongIv;

  private ItemKeyboardTypeLandscapeLongImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootKeyboardItem, @NonNull AppCompatImageView valueLongIv) {
    this.rootView = rootView;
    this.rootKeyboardItem = rootKeyboardItem;
    this.valueLongIv = valueLongIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left detached; the
   * caller must add it somewhere.
   */
  @NonNull
  public static ItemKeyboardTypeLandscapeLongImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardTypeLandscapeLongImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the root returned here as the layout root itself,
    // not the parent, so bind receives the right view.
    View root = inflater.inflate(R.layout.item_keyboard_type_landscape_long_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardTypeLandscapeLongImageBinding bind(@NonNull View rootView) {
    // The root serves both as rootView and as rootKeyboardItem; it must be a ConstraintLayout or
    // the cast throws.
    ConstraintLayout rootKeyboardItem = (ConstraintLayout) rootView;

    int id = R.id.value_long_iv;
    // The lookup result is assigned as AppCompatImageView, so a view with this id of another type
    // throws ClassCastException; null means the id is absent.
    AppCompatImageView valueLongIv = ViewBindings.findChildViewById(rootView, id);
    if (valueLongIv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemKeyboardTypeLandscapeLongImageBinding((ConstraintLayout) rootView, rootKeyboardItem,
        valueLongIv);
  }
}
