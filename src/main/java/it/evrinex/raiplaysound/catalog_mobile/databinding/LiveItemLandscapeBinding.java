/*
 * Wraps the views of the live_item_landscape layout in typed fields. These are a gradient, live,
 * logo and play image view, a progress bar, time and title text views, and the root again as
 * liveRoot. It checks the same ids in the same order as LiveItemBinding and differs only in the
 * layout it inflates, so a root that passes one bind also passes the other. Control runs from
 * either inflate into bind, which returns a filled instance or throws a NullPointerException
 * naming the first required view not found.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class LiveItemLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView gradientImageview;

  @NonNull
  public final AppCompatImageView liveImageview;

  @NonNull
  public final AppCompatImageView liveLogoImageview;

  @NonNull
  public final AppCompatImageView livePlayImageview;

  @NonNull
  public final ProgressBar liveProgressbar;

  /**
   * Not a child view: bind sets it to the root cast to ConstraintLayout, so it is the very object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout liveRoot;

  @NonNull
  public final AppCompatTextView liveTimeTextview;

  @NonNull
  public final AppCompatTextView liveTitleTextview;

  private LiveItemLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView gradientImageview, @NonNull AppCompatImageView liveImageview,
      @NonNull AppCompatImageView liveLogoImageview, @NonNull AppCompatImageView livePlayImageview,
      @NonNull ProgressBar liveProgressbar, @NonNull ConstraintLayout liveRoot,
      @NonNull AppCompatTextView liveTimeTextview, @NonNull AppCompatTextView liveTitleTextview) {
    this.rootView = rootView;
    this.gradientImageview = gradientImageview;
    this.liveImageview = liveImageview;
    this.liveLogoImageview = liveLogoImageview;
    this.livePlayImageview = livePlayImageview;
    this.liveProgressbar = liveProgressbar;
    this.liveRoot = liveRoot;
    this.liveTimeTextview = liveTimeTextview;
    this.liveTitleTextview = liveTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and returns the detached root; nothing is added to any container.
   */
  @NonNull
  public static LiveItemLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout's root instead of parent, which is what
    // bind must receive; the parent is joined only afterwards, and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.live_item_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemLandscapeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Lookups follow field order, so only the earliest missing view is named: if live_imageview
    // and live_time_textview are both absent, the message names live_imageview.
    missingId: {
      id = R.id.gradient_imageview;
      AppCompatImageView gradientImageview = ViewBindings.findChildViewById(rootView, id);
      if (gradientImageview == null) {
        break missingId;
      }

      id = R.id.live_imageview;
      AppCompatImageView liveImageview = ViewBindings.findChildViewById(rootView, id);
      if (liveImageview == null) {
        break missingId;
      }

      id = R.id.live_logo_imageview;
      AppCompatImageView liveLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (liveLogoImageview == null) {
        break missingId;
      }

      id = R.id.live_play_imageview;
      AppCompatImageView livePlayImageview = ViewBindings.findChildViewById(rootView, id);
      if (livePlayImageview == null) {
        break missingId;
      }

      id = R.id.live_progressbar;
      ProgressBar liveProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (liveProgressbar == null) {
        break missingId;
      }

      // No lookup and no change to id here; a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout liveRoot = (ConstraintLayout) rootView;

      id = R.id.live_time_textview;
      AppCompatTextView liveTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (liveTimeTextview == null) {
        break missingId;
      }

      id = R.id.live_title_textview;
      AppCompatTextView liveTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (liveTitleTextview == null) {
        break missingId;
      }

      // Every required lookup has succeeded; the root is passed twice, once as the private
      // rootView and once as liveRoot.
      return new LiveItemLandscapeBinding((ConstraintLayout) rootView, gradientImageview,
          liveImageview, liveLogoImageview, livePlayImageview, liveProgressbar, liveRoot,
          liveTimeTextview, liveTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
