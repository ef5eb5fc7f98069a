/*
 * Binds the fragment_car_mode_aod layout: previous and next image views plus three child views,
 * each wrapped in its own binding for the car-mode header, footer and media button. bind walks the
 * ids in a fixed order. Each of the three sub-views goes to its binding's bind as soon as it is
 * found, before the next lookup. The binding is created only after all five lookups succeed, so
 * its fields are never null.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class FragmentCarModeAodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView nextImage;

  /**
   * Holds the binding made from the view found under R.id.player_car_mode_footer, not that view
   * itself.
   */
  @NonNull
  public final PlayerCarModeFooterBinding playerCarModeFooter;

  @NonNull
  public final PlayerCarModeHeaderBinding playerCarModeHeader;

  @NonNull
  public final PlayerCarModeMediaButtonBinding playerCarModeMediaButton;

  @NonNull
  public final AppCompatImageView previousImage;

  private FragmentCarModeAodBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView nextImage,
      @NonNull PlayerCarModeFooterBinding playerCarModeFooter,
      @NonNull PlayerCarModeHeaderBinding playerCarModeHeader,
      @NonNull PlayerCarModeMediaButtonBinding playerCarModeMediaButton,
      @NonNull AppCompatImageView previousImage) {
    this.rootView = rootView;
    this.nextImage = nextImage;
    this.playerCarModeFooter = playerCarModeFooter;
    this.playerCarModeHeader = playerCarModeHeader;
    this.playerCarModeMediaButton = playerCarModeMediaButton;
    this.previousImage = previousImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarModeAodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarModeAodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_car_mode_aod, parent, false);
    // Reached only after a detached inflate; parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarModeAodBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.next_image;
      AppCompatImageView nextImage = ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = R.id.player_car_mode_footer;
      // Found as a plain View. A null here exits with id set to R.id.player_car_mode_footer before
      // any nested binding is attempted.
      View playerCarModeFooter = ViewBindings.findChildViewById(rootView, id);
      if (playerCarModeFooter == null) {
        break missingId;
      }
      // Runs before the header lookup. If this nested bind throws, later views are never checked,
      // and its exception leaves this method without the missing-view message.
      PlayerCarModeFooterBinding binding_playerCarModeFooter = PlayerCarModeFooterBinding.bind(playerCarModeFooter);

      id = R.id.player_car_mode_header;
      View playerCarModeHeader = ViewBindings.findChildViewById(rootView, id);
      if (playerCarModeHeader == null) {
        break missingId;
      }
      PlayerCarModeHeaderBinding binding_playerCarModeHeader = PlayerCarModeHeaderBinding.bind(playerCarModeHeader);

      id = R.id.player_car_mode_media_button;
      View playerCarModeMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (playerCarModeMediaButton == null) {
        break missingId;
      }
      // The third nested binding, built like the footer's and header's before the last image
      // lookup.
      PlayerCarModeMediaButtonBinding binding_playerCarModeMediaButton = PlayerCarModeMediaButtonBinding.bind(playerCarModeMediaButton);

      id = R.id.previous_image;
      // previous_image is the last lookup. When it is missing, every nested binding has already
      // been built and is then discarded.
      AppCompatImageView previousImage = ViewBindings.findChildViewById(rootView, id);
      if (previousImage == null) {
        break missingId;
      }

      // The nested bindings are passed in place of their views; the root is cast to
      // ConstraintLayout only here.
      return new FragmentCarModeAodBinding((ConstraintLayout) rootView, nextImage,
          binding_playerCarModeFooter, binding_playerCarModeHeader, binding_playerCarModeMediaButton,
          previousImage);
    }
    // id holds the first missing child's id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
