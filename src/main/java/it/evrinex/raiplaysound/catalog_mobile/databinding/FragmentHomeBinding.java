/*
 * Binds the views of the fragment_home layout: a progress bar, a RecyclerView, a logo, a media
 * route button for casting, a swipe-to-refresh container, and the root itself under a second name.
 * The inflate overloads inflate the layout and pass the root to bind. bind finds each child by id
 * in a fixed order and builds the instance, or throws naming the first missing id. Every field is
 * assigned once in the constructor.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar homeProgressbar;

  @NonNull
  public final RecyclerView homeRecyclerview;

  @NonNull
  public final ConstraintLayout homeRoot;

  @NonNull
  public final ImageView logoImageview;

  @NonNull
  public final MediaRouteButton mediaRouteCastingButton;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar homeProgressbar, @NonNull RecyclerView homeRecyclerview,
      @NonNull ConstraintLayout homeRoot, @NonNull ImageView logoImageview,
      @NonNull MediaRouteButton mediaRouteCastingButton,
      @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.homeProgressbar = homeProgressbar;
    this.homeRecyclerview = homeRecyclerview;
    this.homeRoot = homeRoot;
    this.logoImageview = logoImageview;
    this.mediaRouteCastingButton = mediaRouteCastingButton;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is built without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so the result is the layout root, and attaching is
    // done only by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // Lookups run in this order, and a null at any step skips the rest and goes straight to the
      // error below.
      id = R.id.home_progressbar;
      ProgressBar homeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (homeProgressbar == null) {
        break missingId;
      }

      id = R.id.home_recyclerview;
      RecyclerView homeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerview == null) {
        break missingId;
      }

      // homeRoot needs no lookup and cannot be missing. id still holds the recycler's id here, but
      // that does not matter because no null check follows.
      ConstraintLayout homeRoot = (ConstraintLayout) rootView;

      id = R.id.logo_imageview;
      // The assignment throws a ClassCastException if the view with this id is not an ImageView,
      // rather than reporting it missing.
      ImageView logoImageview = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview == null) {
        break missingId;
      }

      id = R.id.media_route_casting_button;
      MediaRouteButton mediaRouteCastingButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteCastingButton == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field. A non-ConstraintLayout root would
      // already have failed at homeRoot above, after the first two lookups.
      return new FragmentHomeBinding((ConstraintLayout) rootView, homeProgressbar, homeRecyclerview,
          homeRoot, logoImageview, mediaRouteCastingButton, swipeToRefresh);
    }
    // id holds the id that was not found. For example, a layout without swipe_to_refresh passes
    // every earlier check and is reported by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
