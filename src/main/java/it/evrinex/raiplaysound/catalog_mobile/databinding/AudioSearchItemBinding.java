/*
 * Gives typed access to the eight child views of the audio_search_item layout. Both inflate
 * overloads inflate the layout and send the root to bind, and bind can also take a root that is
 * already inflated. bind looks up each child by id in a fixed order, stops at the first absent one
 * and throws, naming it. Otherwise it passes all of them to the private constructor, and every
 * field stays final from then on.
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

public final class AudioSearchItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that bind received, narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addPlaylistImageview;

  @NonNull
  public final AppCompatTextView dateTextview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final DownloadButton downloadButton;

  @NonNull
  public final AppCompatTextView firstTitleTextview;

  @NonNull
  public final PlayerButton playerButton;

  @NonNull
  public final AppCompatImageView thumbImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Private, so the only instances are those bind builds once every view is found.
   */
  private AudioSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addPlaylistImageview, @NonNull AppCompatTextView dateTextview,
      @NonNull AppCompatTextView descriptionTextview, @NonNull DownloadButton downloadButton,
      @NonNull AppCompatTextView firstTitleTextview, @NonNull PlayerButton playerButton,
      @NonNull AppCompatImageView thumbImageview, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.addPlaylistImageview = addPlaylistImageview;
    this.dateTextview = dateTextview;
    this.descriptionTextview = descriptionTextview;
    this.downloadButton = downloadButton;
    this.firstTitleTextview = firstTitleTextview;
    this.playerButton = playerButton;
    this.thumbImageview = thumbImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. The parent serves only to build fitting layout
    // params, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.audio_search_item, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSearchItemBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so a break leaves it at the id that failed.
    int id;
    // Each null result breaks out of this labeled block to the error path after it. The return is
    // reached only when all eight views exist.
    missingId: {
      id = R.id.add_playlist_imageview;
      AppCompatImageView addPlaylistImageview = ViewBindings.findChildViewById(rootView, id);
      if (addPlaylistImageview == null) {
        break missingId;
      }

      id = R.id.date_textview;
      AppCompatTextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.download_button;
      DownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      // Checked after download_button and before player_button. If several views are missing, the
      // order of these steps decides which one is reported.
      id = R.id.first_title_textview;
      AppCompatTextView firstTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleTextview == null) {
        break missingId;
      }

      id = R.id.player_button;
      PlayerButton playerButton = ViewBindings.findChildViewById(rootView, id);
      if (playerButton == null) {
        break missingId;
      }

      id = R.id.thumb_imageview;
      AppCompatImageView thumbImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException.
      return new AudioSearchItemBinding((ConstraintLayout) rootView, addPlaylistImageview,
          dateTextview, descriptionTextview, downloadButton, firstTitleTextview, playerButton,
          thumbImageview, titleTextview);
    }
    // Example: with first_title_textview absent, id equals R.id.first_title_textview. The
    // exception carries that resource name, and player, thumb and title are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
