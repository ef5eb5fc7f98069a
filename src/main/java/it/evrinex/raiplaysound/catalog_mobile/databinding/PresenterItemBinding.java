/*
 * Binds the three child views of the presenter_item layout: a name text, a role text and an image
 * under a ConstraintLayout root. inflate inflates that layout and delegates to bind. bind finds
 * each child under the given root and builds the binding through the private constructor. It stops
 * at the first id that is absent and throws a NullPointerException that names it.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class PresenterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView nameTextview;

  @NonNull
  public final AppCompatImageView presenterImageview;

  @NonNull
  public final AppCompatTextView roleTextview;

  private PresenterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView nameTextview, @NonNull AppCompatImageView presenterImageview,
      @NonNull AppCompatTextView roleTextview) {
    this.rootView = rootView;
    this.nameTextview = nameTextview;
    this.presenterImageview = presenterImageview;
    this.roleTextview = roleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. addView attaches it
    // afterwards only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.presenter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresenterItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run name, presenter image, then role. For example, with role_textview missing, the
    // first two succeed, id is left as R.id.role_textview, and that name appears in the exception.
    missingId: {
      id = R.id.name_textview;
      AppCompatTextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.presenter_imageview;
      AppCompatImageView presenterImageview = ViewBindings.findChildViewById(rootView, id);
      if (presenterImageview == null) {
        break missingId;
      }

      id = R.id.role_textview;
      AppCompatTextView roleTextview = ViewBindings.findChildViewById(rootView, id);
      if (roleTextview == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PresenterItemBinding((ConstraintLayout) rootView, nameTextview, presenterImageview,
          roleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
