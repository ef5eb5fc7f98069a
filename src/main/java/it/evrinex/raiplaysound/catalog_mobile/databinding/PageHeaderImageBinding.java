/*
 * Binds the page_header_image layout and gives typed access to a back image and a page logo image,
 * both as AppCompatImageView. The inflate overloads create the layout and hand its root to bind.
 * bind finds both children by id and throws a NullPointerException with the resource name of the
 * first one it cannot find.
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

public final class PageHeaderImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, so the view under back_image in this layout must be one. A plain
   * ImageView there would fail the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView pageLogoImageview;

  private PageHeaderImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImage, @NonNull AppCompatImageView pageLogoImageview) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.pageLogoImageview = pageLogoImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageHeaderImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHeaderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and the attach step below keeps root as the new view.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.page_header_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageHeaderImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, R.id.back_image);
      if (backImage == null) {
        id = R.id.back_image;
        break missingId;
      }

      AppCompatImageView pageLogoImageview = ViewBindings.findChildViewById(rootView, R.id.page_logo_imageview);
      if (pageLogoImageview == null) {
        id = R.id.page_logo_imageview;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, or it throws ClassCastException.
      return new PageHeaderImageBinding((ConstraintLayout) rootView, backImage, pageLogoImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
