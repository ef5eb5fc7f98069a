/*
 * Binds the catalog layout's ConstraintLayout root to its progress bar, loading layer, bottom
 * navigation, two fragment containers and two included message layouts. The inflate overloads
 * parse the layout and hand the root to bind. bind resolves each child by ID in a fixed order,
 * wraps both included layouts in their own binding classes, and throws as soon as a required child
 * is missing. Only liteLoadingViewsGroup can be null in a returned binding.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.evrinex.raiplaysound.catalog_mobile.R;
import it.evrinex.raiplaysound.common_ui.databinding.MessageDownloadBinding;
import it.evrinex.raiplaysound.common_ui.databinding.MessageSnackbarBinding;

public final class ActivityCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar catalogProgressbar;

  /**
   * A nested binding over the included download-message layout, built by
   * MessageDownloadBinding.bind from the child with this ID.
   */
  @NonNull
  public final MessageDownloadBinding downloadMessageConstraintlayout;

  /**
   * Null when the inflated layout has no child with this ID, so callers must check it before use.
   */
  @Nullable
  public final Group liteLoadingViewsGroup;

  @NonNull
  public final View loadingLayerView;

  @NonNull
  public final BottomNavigationView menuTablayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final FragmentContainerView playerStickyContainer;

  /**
   * A nested binding built from the child found under the snackbar ID, not the raw view itself.
   */
  @NonNull
  public final MessageSnackbarBinding snackbar;

  private ActivityCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar catalogProgressbar,
      @NonNull MessageDownloadBinding downloadMessageConstraintlayout,
      @Nullable Group liteLoadingViewsGroup, @NonNull View loadingLayerView,
      @NonNull BottomNavigationView menuTablayout, @NonNull FragmentContainerView navHostFragment,
      @NonNull FragmentContainerView playerStickyContainer, @NonNull MessageSnackbarBinding snackbar) {
    this.rootView = rootView;
    this.catalogProgressbar = catalogProgressbar;
    this.downloadMessageConstraintlayout = downloadMessageConstraintlayout;
    this.liteLoadingViewsGroup = liteLoadingViewsGroup;
    this.loadingLayerView = loadingLayerView;
    this.menuTablayout = menuTablayout;
    this.navHostFragment = navHostFragment;
    this.playerStickyContainer = playerStickyContainer;
    this.snackbar = snackbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is parsed without attaching, so parent only supplies layout parameters. If
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatalogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each required lookup, so a null result that breaks out leaves id on that
    // child. For example, if menu_tablayout is absent, the progress bar, download message and
    // loading layer are found first and the error reports menu_tablayout.
    missingId: {
      id = R.id.catalog_progressbar;
      ProgressBar catalogProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (catalogProgressbar == null) {
        break missingId;
      }

      id = R.id.download_message_constraintlayout;
      View downloadMessageConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadMessageConstraintlayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, before the remaining
      // lookups run.
      MessageDownloadBinding binding_downloadMessageConstraintlayout = MessageDownloadBinding.bind(downloadMessageConstraintlayout);

      // Optional: not present in every layout variant
      Group liteLoadingViewsGroup = ViewBindings.findChildViewById(rootView, R.id.lite_loading_views_group);

      // The optional lookup above passes its ID directly and never breaks out. A later failure
      // therefore never reports the group's ID.
      id = R.id.loading_layer_view;
      View loadingLayerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayerView == null) {
        break missingId;
      }

      id = R.id.menu_tablayout;
      BottomNavigationView menuTablayout = ViewBindings.findChildViewById(rootView, id);
      if (menuTablayout == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.player_sticky_container;
      FragmentContainerView playerStickyContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerStickyContainer == null) {
        break missingId;
      }

      id = R.id.snackbar;
      View snackbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }
      MessageSnackbarBinding binding_snackbar = MessageSnackbarBinding.bind(snackbar);

      // The root is cast to ConstraintLayout only after every required lookup succeeds. Any other
      // root type throws ClassCastException here.
      return new ActivityCatalogBinding((ConstraintLayout) rootView, catalogProgressbar,
          binding_downloadMessageConstraintlayout, liteLoadingViewsGroup, loadingLayerView,
          menuTablayout, navHostFragment, playerStickyContainer, binding_snackbar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
