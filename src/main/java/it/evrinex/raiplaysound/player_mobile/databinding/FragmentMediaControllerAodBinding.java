/*
 * Gives typed access to the views of the fragment_media_controller_aod layout. The inflate
 * overloads inflate the layout and hand its root to bind, which looks up thirteen children by ID
 * in a fixed order, wraps the bottom-bar child in a PlayerBottomBarBinding and passes everything
 * to the private constructor. Eleven of those lookups are required and abort the bind with an
 * exception naming the missing view. The two button guidelines may be absent and are then stored
 * as null. The root is held privately and returned by getRoot.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class FragmentMediaControllerAodBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts the root to ConstraintLayout, so any other root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addBookmarkImage;

  @NonNull
  public final ConstraintLayout addBookmarkLayout;

  @NonNull
  public final AppCompatTextView addBookmarkTextview;

  /**
   * Holds a nested binding built from the bottom_bar_layout child, not the raw view, so its inner
   * views are reached through this object's own fields.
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

  /**
   * One of only two fields that can be null, because bind stores whatever its lookup returns
   * without checking. Callers must test it before use, and the same holds for
   * playerRightButtonsGuideline.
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
   * Private, so only bind can call it, after each required argument has been found non-null.
   */
  private FragmentMediaControllerAodBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addBookmarkImage,
      @NonNull ConstraintLayout addBookmarkLayout,
      @NonNull AppCompatTextView addBookmarkTextview,
      @NonNull PlayerBottomBarBinding bottomBarLayout,
      @NonNull AppCompatTextView currentTimeTextview,
      @NonNull AppCompatImageView fastForwardImage, @NonNull Guideline guideline2,
      @NonNull AppCompatImageView nextImage, @Nullable Guideline playerLeftButtonsGuideline,
      @Nullable Guideline playerRightButtonsGuideline, @NonNull AppCompatImageView previousImage,
      @NonNull AppCompatTextView remainedTimeTextview, @NonNull AppCompatImageView rewindImage) {
    this.rootView = rootView;
    this.addBookmarkImage = addBookmarkImage;
    this.addBookmarkLayout = addBookmarkLayout;
    this.addBookmarkTextview = addBookmarkTextview;
    this.bottomBarLayout = bottomBarLayout;
    this.currentTimeTextview = currentTimeTextview;
    this.fastForwardImage = fastForwardImage;
    this.guideline2 = guideline2;
    this.nextImage = nextImage;
    this.playerLeftButtonsGuideline = playerLeftButtonsGuideline;
    this.playerRightButtonsGuideline = playerRightButtonsGuideline;
    this.previousImage = previousImage;
    this.remainedTimeTextview = remainedTimeTextview;
    this.rewindImage = rewindImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaControllerAodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached; the caller must add it to a view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaControllerAodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false but still passes parent, so layout params can come from it.
    // Attaching happens separately below, so root is always the inflated layout itself, as bind
    // requires.
    View root = inflater.inflate(R.layout.fragment_media_controller_aod, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaControllerAodBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID kept for the error message below.
    int id;
    missingId: {
      // The first required view missing in this order is the one reported. For example, with
      // add_bookmark_image present but add_bookmark_layout absent, id holds
      // R.id.add_bookmark_layout at the break.
      id = R.id.add_bookmark_image;
      AppCompatImageView addBookmarkImage = ViewBindings.findChildViewById(rootView, id);
      if (addBookmarkImage == null) {
        break missingId;
      }

      id = R.id.add_bookmark_layout;
      ConstraintLayout addBookmarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (addBookmarkLayout == null) {
        break missingId;
      }

      id = R.id.add_bookmark_textview;
      AppCompatTextView addBookmarkTextview = ViewBindings.findChildViewById(rootView, id);
      if (addBookmarkTextview == null) {
        break missingId;
      }

      id = R.id.bottom_bar_layout;
      View bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }
      // Wraps the child in its own binding right after finding it, before the remaining IDs are
      // checked.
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

      // Optional views: may be null.
      id = R.id.player_left_buttons_guideline;
      // id is overwritten here and on the next lookup, but no break can follow either one before
      // id is reset to previous_image, so an absent guideline is never the name reported in the
      // error.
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

      // Reached only when all eleven required lookups succeeded; the two guidelines go in as
      // found, possibly null.
      return new FragmentMediaControllerAodBinding((ConstraintLayout) rootView, addBookmarkImage,
          addBookmarkLayout, addBookmarkTextview, binding_bottomBarLayout, currentTimeTextview,
          fastForwardImage, guideline2, nextImage, playerLeftButtonsGuideline,
          playerRightButtonsGuideline, previousImage, remainedTimeTextview, rewindImage);
    }
    // Turns the last ID tried into its package:type/entry resource name for the message, then
    // throws NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
