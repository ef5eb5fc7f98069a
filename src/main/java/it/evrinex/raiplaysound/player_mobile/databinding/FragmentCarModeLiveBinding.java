/*
 * Wraps the fragment_car_mode_live layout so callers reach its views through typed fields instead
 * of repeated lookups. Either inflate overload inflates the layout and passes its root to bind,
 * which finds each required child by ID, wraps the footer, header and media-button children in
 * their own bindings, and builds the holder. Callers that already have an inflated root can call
 * bind directly. The holder keeps the root privately and hands it out through getRoot, and once
 * built every field is fixed and non-null.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class FragmentCarModeLiveBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts the root to ConstraintLayout, so a layout whose top
   * element is another type fails there with a ClassCastException rather than later.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the result of PlayerCarModeFooterBinding.bind on the child found under
   * player_car_mode_footer, not the raw view. The header and media-button fields below are built
   * the same way.
   */
  @NonNull
  public final PlayerCarModeFooterBinding playerCarModeFooter;

  @NonNull
  public final PlayerCarModeHeaderLiveBinding playerCarModeHeader;

  @NonNull
  public final PlayerCarModeMediaButtonBinding playerCarModeMediaButton;

  @NonNull
  public final AppCompatImageView nextImage;

  @NonNull
  public final AppCompatImageView onAirLogoImageview;

  @NonNull
  public final AppCompatTextView onAirLogoTextview;

  @NonNull
  public final AppCompatImageView restartImage;

  /**
   * Private, so bind is the only way to build one; that is what guarantees each argument was
   * looked up and found non-null.
   */
  private FragmentCarModeLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerCarModeFooterBinding playerCarModeFooter,
      @NonNull PlayerCarModeHeaderLiveBinding playerCarModeHeader,
      @NonNull PlayerCarModeMediaButtonBinding playerCarModeMediaButton,
      @NonNull AppCompatImageView nextImage, @NonNull AppCompatImageView onAirLogoImageview,
      @NonNull AppCompatTextView onAirLogoTextview, @NonNull AppCompatImageView restartImage) {
    this.rootView = rootView;
    this.playerCarModeFooter = playerCarModeFooter;
    this.playerCarModeHeader = playerCarModeHeader;
    this.playerCarModeMediaButton = playerCarModeMediaButton;
    this.nextImage = nextImage;
    this.onAirLogoImageview = onAirLogoImageview;
    this.onAirLogoTextview = onAirLogoTextview;
    this.restartImage = restartImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarModeLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached; the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarModeLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false while still passing parent, so the inflater can
    // build layout params from it. Attaching, if asked for, happens separately below, so root
    // stays the inflated layout itself and not the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_car_mode_live, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarModeLiveBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID kept for the error message below.
    int id;
    missingId: {
      // Views are checked in this fixed order and the first missing one ends the search. For
      // example, if next_image is found but on_air_logo_imageview is not, id still holds
      // R.id.on_air_logo_imageview at the break, and that name goes into the message.
      id = R.id.next_image;
      AppCompatImageView nextImage = ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = R.id.on_air_logo_imageview;
      AppCompatImageView onAirLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (onAirLogoImageview == null) {
        break missingId;
      }

      id = R.id.on_air_logo_textview;
      AppCompatTextView onAirLogoTextview = ViewBindings.findChildViewById(rootView, id);
      if (onAirLogoTextview == null) {
        break missingId;
      }

      id = R.id.player_car_mode_footer;
      View playerCarModeFooter = ViewBindings.findChildViewById(rootView, id);
      if (playerCarModeFooter == null) {
        break missingId;
      }
      // The child is wrapped in its own binding as soon as it is found, before any later ID is
      // checked.
      PlayerCarModeFooterBinding binding_playerCarModeFooter = PlayerCarModeFooterBinding.bind(playerCarModeFooter);

      id = R.id.player_car_mode_header;
      View playerCarModeHeader = ViewBindings.findChildViewById(rootView, id);
      if (playerCarModeHeader == null) {
        break missingId;
      }
      PlayerCarModeHeaderLiveBinding binding_playerCarModeHeader = PlayerCarModeHeaderLiveBinding.bind(playerCarModeHeader);

      id = R.id.player_car_mode_media_button;
      View playerCarModeMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (playerCarModeMediaButton == null) {
        break missingId;
      }
      PlayerCarModeMediaButtonBinding binding_playerCarModeMediaButton = PlayerCarModeMediaButtonBinding.bind(playerCarModeMediaButton);

      id = R.id.restart_image;
      AppCompatImageView restartImage = ViewBindings.findChildViewById(rootView, id);
      if (restartImage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new FragmentCarModeLiveBinding((ConstraintLayout) rootView, binding_playerCarModeFooter,
          binding_playerCarModeHeader, binding_playerCarModeMediaButton, nextImage,
          onAirLogoImageview, onAirLogoTextview, restartImage);
    }
    // Turns the last ID tried into its full resource name, in package:type/entry form, so the
    // message names the missing view. The exception type is NullPointerException even though
    // nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
