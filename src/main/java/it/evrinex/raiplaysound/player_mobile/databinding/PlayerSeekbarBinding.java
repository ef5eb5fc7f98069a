/*
 * Binds the player seek bar layout: a seek bar plus a nested tooltip whose own views are bound
 * through SeekbarTooltipBinding. inflate attaches the layout's views directly to the given parent,
 * and bind then looks them up beneath it, throwing with the name of the first missing ID.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class PlayerSeekbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatSeekBar playerSeekbar;

  /**
   * Holds a full nested binding, not a bare view, so callers reach the tooltip's arrow and text
   * through it.
   */
  @NonNull
  public final SeekbarTooltipBinding tooltipLayout;

  private PlayerSeekbarBinding(@NonNull View rootView, @NonNull AppCompatSeekBar playerSeekbar,
      @NonNull SeekbarTooltipBinding tooltipLayout) {
    this.rootView = rootView;
    this.playerSeekbar = playerSeekbar;
    this.tooltipLayout = tooltipLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added to parent, which becomes the root that bind searches.
    inflater.inflate(R.layout.player_seekbar, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerSeekbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.player_seekbar;
      AppCompatSeekBar playerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playerSeekbar == null) {
        break missingId;
      }

      id = R.id.tooltip_layout;
      View tooltipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLayout == null) {
        break missingId;
      }
      // Called only after the null check, so SeekbarTooltipBinding.bind gets a non-null view; it
      // casts that view to ConstraintLayout and throws on its own missing children.
      SeekbarTooltipBinding binding_tooltipLayout = SeekbarTooltipBinding.bind(tooltipLayout);

      return new PlayerSeekbarBinding(rootView, playerSeekbar, binding_tooltipLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
