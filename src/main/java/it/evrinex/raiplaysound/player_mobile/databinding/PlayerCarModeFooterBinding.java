/*
 * Binds the player_car_mode_footer layout, a ConstraintLayout root with a single volume seek bar,
 * through an inflate-then-bind path. bind throws a NullPointerException naming volume_seekbar if
 * that view is absent.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class PlayerCarModeFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSeekBar volumeSeekbar;

  private PlayerCarModeFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSeekBar volumeSeekbar) {
    this.rootView = rootView;
    this.volumeSeekbar = volumeSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCarModeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCarModeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params; adding it to parent
    // happens below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.player_car_mode_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCarModeFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.volume_seekbar;
      AppCompatSeekBar volumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the seek bar is found, so a missing seek
      // bar reports the NullPointerException even when the root type is wrong.
      return new PlayerCarModeFooterBinding((ConstraintLayout) rootView, volumeSeekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
