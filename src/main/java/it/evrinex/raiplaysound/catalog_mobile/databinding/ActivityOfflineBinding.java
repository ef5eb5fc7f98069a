/*
 * Binds the offline layout's ConstraintLayout root to two fragment containers and to the included
 * download-message and snackbar layouts. inflate parses the layout and delegates to bind. bind
 * looks up each required child by ID in order and wraps the two included layouts in their own
 * bindings. It then either returns a binding with every field non-null or throws, naming the first
 * missing ID.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;
import it.evrinex.raiplaysound.common_ui.databinding.MessageDownloadBinding;
import it.evrinex.raiplaysound.common_ui.databinding.MessageSnackbarBinding;

public final class ActivityOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding over the included download-message layout, created from the child with this ID
   * rather than kept as a plain view.
   */
  @NonNull
  public final MessageDownloadBinding downloadMessageConstraintlayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final FragmentContainerView playerStickyContainer;

  @NonNull
  public final MessageSnackbarBinding snackbar;

  private ActivityOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessageDownloadBinding downloadMessageConstraintlayout,
      @NonNull FragmentContainerView navHostFragment,
      @NonNull FragmentContainerView playerStickyContainer,
      @NonNull MessageSnackbarBinding snackbar) {
    this.rootView = rootView;
    this.downloadMessageConstraintlayout = downloadMessageConstraintlayout;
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
  public static ActivityOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // During parsing, parent supplies only layout parameters. The root is added to it below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each required ID is written to id before its lookup, so a break leaves id on the view that
    // was not found. For example, with player_sticky_container absent, the download message and
    // nav host resolve and the exception reports player_sticky_container.
    missingId: {
      id = R.id.download_message_constraintlayout;
      View downloadMessageConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadMessageConstraintlayout == null) {
        break missingId;
      }
      MessageDownloadBinding binding_downloadMessageConstraintlayout = MessageDownloadBinding.bind(downloadMessageConstraintlayout);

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
      // The snackbar child is wrapped only after it is confirmed non-null, so the nested bind
      // never receives null from this path.
      MessageSnackbarBinding binding_snackbar = MessageSnackbarBinding.bind(snackbar);

      return new ActivityOfflineBinding((ConstraintLayout) rootView,
          binding_downloadMessageConstraintlayout, navHostFragment, playerStickyContainer,
          binding_snackbar);
    }
    // Reached only through a break. The ID's resource name is looked up so that the
    // NullPointerException message identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
