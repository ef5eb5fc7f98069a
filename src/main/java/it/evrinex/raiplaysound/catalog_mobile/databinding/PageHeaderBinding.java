/*
 * Binds the page_header layout and gives typed access to its back image and page title text. The
 * inflate overloads create the layout and pass its root to bind. bind resolves both children by id
 * and throws a NullPointerException naming the first one missing.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class PageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageView, so bind accepts any ImageView subclass under back_image.
   */
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final AppCompatTextView pageTitleTextview;

  private PageHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull AppCompatTextView pageTitleTextview) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.pageTitleTextview = pageTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the root gets layout params, but attaching is left to addView so that
    // root stays the inflated view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.page_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // back_image is looked up before page_title_textview, so it is the one reported when both
      // are missing.
      ImageView backImage = ViewBindings.findChildViewById(rootView, R.id.back_image);
      if (backImage == null) {
        id = R.id.back_image;
        break missingId;
      }

      AppCompatTextView pageTitleTextview = ViewBindings.findChildViewById(rootView, R.id.page_title_textview);
      if (pageTitleTextview == null) {
        id = R.id.page_title_textview;
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new PageHeaderBinding((ConstraintLayout) rootView, backImage, pageTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
