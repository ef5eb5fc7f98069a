/*
 * Typed view holder for the item_keyboard_type_portrait_image layout. inflate creates the views
 * and hands the root to bind, which resolves value_iv and rejects a tree without it, so each
 * binding holds the root and the image as fields.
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

public final class ItemKeyboardTypePortraitImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootKeyboardItem;

  @NonNull
  public final AppCompatImageView valueIv;

  private ItemKeyboardTypePortraitImageBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Passing a null parent means the root gets no container layout params and is not attached.
   */
  @NonNull
  public static ItemKeyboardTypePortraitImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so a true attachToParent triggers a manual addView that
   * requires a non-null parent.
   */
  @NonNull
  public static ItemKeyboardTypePortraitImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_keyboard_type_portrait_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardTypePortraitImageBinding bind(@NonNull View rootView) {
    // rootKeyboardItem aliases rootView; a root of any other type than ConstraintLayout throws
    // ClassCastException.
    ConstraintLayout rootKeyboardItem = (ConstraintLayout) rootView;

    int id = R.id.value_iv;
    AppCompatImageView valueIv = ViewBindings.findChildViewById(rootView, id);
    if (valueIv == null) {
      // The failure message shows the full resource name, for example package:id/value_iv, not the
      // bare integer id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemKeyboardTypePortraitImageBinding((ConstraintLayout) rootView, rootKeyboardItem,
        valueIv);
  }
}
