/*
 * Gives typed access to the views of the fragment_media_controller_live layout. The inflate
 * overloads inflate the layout and pass its root to bind, which looks up twenty children by ID in
 * a fixed order, wraps the bottom-bar child in a PlayerBottomBarBinding and hands the rest to the
 * private constructor. Eighteen lookups are required and end the bind with an exception naming the
 * first one missing. The two button guidelines are optional and stored as null when absent. The
 * root stays private and is exposed by getRoot, and no field changes after construction.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class FragmentMediaControllerLiveBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts the root to ConstraintLayout, so another root type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the bottom_bar_layout child rather than the view itself.
   */
  @NonNull
  public final PlayerBottomBarBinding bottomBarLayout;

  @NonNull
  public final AppCompatTextView currentTimeTextview;

  @NonNull
  public final AppCompatImageView fastForwardImage;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final AppCompatImageView nextImage;

  @NonNull
  public final AppCompatImageView onAirLogoImageview;

  @NonNull
  public final AppCompatTextView onAirLogoTextview;

  /**
   * Nullable because bind keeps whatever its lookup returns. This field and
   * playerRightButtonsGuideline are the only ones callers must null-check.
   */
  @Nullable
  public final Guideline playerLeftButtonsGuideline;

  @Nullable
  public final Guideline playerRightButtonsGuideline;

  @NonNull
  public final AppCompatImageView previousImage;

  @NonNull
  public final AppCompatTextView remainedTimeTextview;

  @NonNull
  public final AppCompatImageView rewindImage;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tooltipArrowView;

  @NonNull
  public final AppCompatImageView tooltipCloseImage;

  @NonNull
  public final ConstraintLayout tooltipContainer;

  /**
   * A ConstraintLayout Group, which applies visibility changes to the views it references rather
   * than holding them as children.
   */
  @NonNull
  public final Group tooltipGroup;

  /**
   * Typed as a plain TextView, unlike the other text fields here, which are AppCompatTextView.
   */
  @NonNull
  public final TextView tooltipTextview;

  @NonNull
  public final AppCompatImageView writeToImage;

  @NonNull
  public final ConstraintLayout writeToProgramLayout;

  @NonNull
  public final AppCompatTextView writeToTextview;

  /**
   * Private, so only bind builds one; it receives the eighteen required views already checked
   * non-null plus the two guidelines as found.
   */
  private FragmentMediaControllerLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerBottomBarBinding bottomBarLayout,
      @NonNull AppCompatTextView currentTimeTextview,
      @NonNull AppCompatImageView fastForwardImage, @NonNull Guideline guideline2,
      @NonNull AppCompatImageView nextImage, @NonNull AppCompatImageView onAirLogoImageview,
      @NonNull AppCompatTextView onAirLogoTextview, @Nullable Guideline playerLeftButtonsGuideline,
      @Nullable Guideline playerRightButtonsGuideline, @NonNull AppCompatImageView previousImage,
      @NonNull AppCompatTextView remainedTimeTextview, @NonNull AppCompatImageView rewindImage,
      @NonNull View tooltipArrowView, @NonNull AppCompatImageView tooltipCloseImage,
      @NonNull ConstraintLayout tooltipContainer, @NonNull Group tooltipGroup,
      @NonNull TextView tooltipTextview, @NonNull AppCompatImageView writeToImage,
      @NonNull ConstraintLayout writeToProgramLayout, @NonNull AppCompatTextView writeToTextview) {
    this.rootView = rootView;
    this.bottomBarLayout = bottomBarLayout;
    this.currentTimeTextview = currentTimeTextview;
    this.fastForwardImage = fastForwardImage;
    this.guideline2 = guideline2;
    this.nextImage = nextImage;
    this.onAirLogoImageview = onAirLogoImageview;
    this.onAirLogoTextview = onAirLogoTextview;
    this.playerLeftButtonsGuideline = playerLeftButtonsGuideline;
    this.playerRightButtonsGuideline = playerRightButtonsGuideline;
    this.previousImage = previousImage;
    this.remainedTimeTextview = remainedTimeTextview;
    this.rewindImage = rewindImage;
    this.tooltipArrowView = tooltipArrowView;
    this.tooltipCloseImage = tooltipCloseImage;
    this.tooltipContainer = tooltipContainer;
    this.tooltipGroup = tooltipGroup;
    this.tooltipTextview = tooltipTextview;
    this.writeToImage = writeToImage;
    this.writeToProgramLayout = writeToProgramLayout;
    this.writeToTextview = writeToTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaControllerLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached; adding it to a view tree is up to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaControllerLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false while passing parent, so layout params can be built from
    // it. Attaching is done separately below, so root is always the inflated layout and never the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_media_controller_live, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaControllerLiveBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID kept for the error message below.
    int id;
    missingId: {
      // The order here decides which name an error reports. For example, if bottom_bar_layout and
      // current_time_textview are found but fast_forward_image is not, id holds
      // R.id.fast_forward_image at the break, and later views are never looked up.
      id = R.id.bottom_bar_layout;
      View bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }
      // The child is wrapped in its own binding at once, before any later lookup runs.
      PlayerBottomBarBinding binding_bottomBarLayout = PlayerBottomBarBinding.bind(bottomBarLayout);

      id = R.id.current_time_textview;
      AppCompatTextView currentTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTextview == null) {
        break missingId;
      }

      id = R.id.fast_forward_image;
      AppCompatImageView fastForwardImage = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardImage == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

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

      // Optional views: may be null.
      id = R.id.player_left_buttons_guideline;
      // id changes here and on the next lookup without a check, but it is reset to previous_image
      // before any later break, so an absent guideline is never reported.
      Guideline playerLeftButtonsGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.player_right_buttons_guideline;
      Guideline playerRightButtonsGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.previous_image;
      AppCompatImageView previousImage = ViewBindings.findChildViewById(rootView, id);
      if (previousImage == null) {
        break missingId;
      }

      id = R.id.remained_time_textview;
      AppCompatTextView remainedTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (remainedTimeTextview == null) {
        break missingId;
      }

      id = R.id.rewind_image;
      AppCompatImageView rewindImage = ViewBindings.findChildViewById(rootView, id);
      if (rewindImage == null) {
        break missingId;
      }

      // Every lookup from here on is required again, so a layout without any one of these tooltip
      // or write-to views cannot be bound at all.
      id = R.id.tooltip_arrow_view;
      View tooltipArrowView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowView == null) {
        break missingId;
      }

      id = R.id.tooltip_close_image;
      AppCompatImageView tooltipCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (tooltipCloseImage == null) {
        break missingId;
      }

      id = R.id.tooltip_container;
      ConstraintLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      id = R.id.tooltip_group;
      Group tooltipGroup = ViewBindings.findChildViewById(rootView, id);
      if (tooltipGroup == null) {
        break missingId;
      }

      id = R.id.tooltip_textview;
      TextView tooltipTextview = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTextview == null) {
        break missingId;
      }

      id = R.id.write_to_image;
      AppCompatImageView writeToImage = ViewBindings.findChildViewById(rootView, id);
      if (writeToImage == null) {
        break missingId;
      }

      id = R.id.write_to_program_layout;
      ConstraintLayout writeToProgramLayout = ViewBindings.findChildViewById(rootView, id);
      if (writeToProgramLayout == null) {
        break missingId;
      }

      id = R.id.write_to_textview;
      AppCompatTextView writeToTextview = ViewBindings.findChildViewById(rootView, id);
      if (writeToTextview == null) {
        break missingId;
      }

      // Reached only when all eighteen required lookups succeeded; the two guidelines are passed
      // on as found, possibly null.
      return new FragmentMediaControllerLiveBinding((ConstraintLayout) rootView,
          binding_bottomBarLayout, currentTimeTextview, fastForwardImage, guideline2, nextImage,
          onAirLogoImageview, onAirLogoTextview, playerLeftButtonsGuideline,
          playerRightButtonsGuideline, previousImage, remainedTimeTextview, rewindImage,
          tooltipArrowView, tooltipCloseImage, tooltipContainer, tooltipGroup, tooltipTextview,
          writeToImage, writeToProgramLayout, writeToTextview);
    }
    // Resolves the last ID tried to its package:type/entry resource name for the message, then
    // throws NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
