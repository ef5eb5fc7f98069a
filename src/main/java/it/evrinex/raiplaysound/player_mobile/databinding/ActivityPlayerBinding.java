/*
 * Binds the activity_player layout, whose FrameLayout root holds a fragment container and a
 * snackbar view. bind finds both by id, then passes the snackbar view to
 * MessageSnackbarBinding.bind and stores the result. Callers therefore reach the snackbar through
 * that nested binding rather than through a raw view.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.common_ui.databinding.MessageSnackbarBinding;
import it.evrinex.raiplaysound.player_mobile.R;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * Built by passing the view found under R.id.snackbar to MessageSnackbarBinding.bind.
   */
  @NonNull
  public final MessageSnackbarBinding snackbar;

  private ActivityPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView navHostFragment, @NonNull MessageSnackbarBinding snackbar) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.snackbar = snackbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.snackbar;
      // Looked up as a plain View and handed to the nested bind below. A null here reports
      // R.id.snackbar, like the other lookups.
      View snackbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged and skips
      // the missing-view message below.
      MessageSnackbarBinding binding_snackbar = MessageSnackbarBinding.bind(snackbar);

      // The root must be a FrameLayout, matching the type getRoot returns.
      return new ActivityPlayerBinding((FrameLayout) rootView, navHostFragment, binding_snackbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
