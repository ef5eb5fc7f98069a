/*
 * Holds typed references to the children of the past_scheduleday_item layout so callers can reach
 * them without repeated id lookups. Control runs from inflate(inflater) to inflate(inflater,
 * parent, attach) to bind(root). The layout is inflated, optionally added to the parent, and then
 * bind looks up the eight required children and builds the instance through the private
 * constructor. getRoot returns the same ConstraintLayout that bind received. Instances share no
 * state, and each bind call performs a fresh lookup.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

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

import it.evrinex.raiplaysound.catalog_mobile.R;
import it.evrinex.raiplaysound.catalog_mobile.ui.common.DownloadButton;
import it.evrinex.raiplaysound.catalog_mobile.ui.custom_view.PlayerButton;

public final class PastScheduledayItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addPlaylistImageview;

  @NonNull
  public final View bottomView;

  @NonNull
  public final DownloadButton downloadButton;

  @NonNull
  public final PlayerButton playerButton;

  @NonNull
  public final AppCompatTextView programDescriptionTextview;

  @NonNull
  public final AppCompatImageView programImage;

  @NonNull
  public final AppCompatTextView programNameTextview;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found in the layout.
   */
  private PastScheduledayItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addPlaylistImageview, @NonNull View bottomView,
      @NonNull DownloadButton downloadButton, @NonNull PlayerButton playerButton,
      @NonNull AppCompatTextView programDescriptionTextview,
      @NonNull AppCompatImageView programImage, @NonNull AppCompatTextView programNameTextview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.addPlaylistImageview = addPlaylistImageview;
    this.bottomView = bottomView;
    this.downloadButton = downloadButton;
    this.playerButton = playerButton;
    this.programDescriptionTextview = programDescriptionTextview;
    this.programImage = programImage;
    this.programNameTextview = programNameTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastScheduledayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater applies no parent layout params to the root and does
    // not attach it; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastScheduledayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent;
    // the parent, when given, only supplies layout params. Attachment is then done explicitly,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.past_scheduleday_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastScheduledayItemBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id set to the child that was not found. For example, if bottom_view is absent,
    // addPlaylistImageview is found first, id then holds R.id.bottom_view, and the exception below
    // names it.
    missingId: {
      id = R.id.add_playlist_imageview;
      AppCompatImageView addPlaylistImageview = ViewBindings.findChildViewById(rootView, id);
      if (addPlaylistImageview == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.download_button;
      DownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.player_button;
      PlayerButton playerButton = ViewBindings.findChildViewById(rootView, id);
      if (playerButton == null) {
        break missingId;
      }

      id = R.id.program_description_textview;
      AppCompatTextView programDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (programDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.program_image;
      AppCompatImageView programImage = ViewBindings.findChildViewById(rootView, id);
      if (programImage == null) {
        break missingId;
      }

      id = R.id.program_name_textview;
      AppCompatTextView programNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (programNameTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new PastScheduledayItemBinding((ConstraintLayout) rootView, addPlaylistImageview,
          bottomView, downloadButton, playerButton, programDescriptionTextview, programImage,
          programNameTextview, titleTextview);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the
    // missing child by name rather than by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
