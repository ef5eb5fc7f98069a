/*
 * Gives typed access to the single image view of the social_item layout, under a ConstraintLayout
 * root. The inflate overloads create the view and pass it to bind, which either returns a binding
 * with the image set or throws.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class SocialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView socialImageview;

  private SocialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView socialImageview) {
    this.rootView = rootView;
    this.socialImageview = socialImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the item root. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.social_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialItemBinding bind(@NonNull View rootView) {
    // With only one required child, no labelled block is needed: the failure is thrown inline, and
    // the message names social_imageview.
    int id = R.id.social_imageview;
    AppCompatImageView socialImageview = ViewBindings.findChildViewById(rootView, id);
    if (socialImageview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new SocialItemBinding((ConstraintLayout) rootView, socialImageview);
  }
}
