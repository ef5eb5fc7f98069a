/*
 * Gives typed access to the select_audio_history_item layout: a checkbox, thumbnail, several text
 * views, an add-to-playlist image and the app's own DownloadButton and PlayerButton views, all
 * under a ConstraintLayout root. inflate creates the tree and bind checks nine children by ID, in
 * a fixed order, before building the holder. A holder therefore always has every field set, and
 * any absent child stops binding with a NullPointerException that names it.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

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

public final class SelectAudioHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addPlaylistImageview;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AppCompatTextView dateTextview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final DownloadButton downloadButton;

  @NonNull
  public final PlayerButton playerButton;

  @NonNull
  public final AppCompatTextView podcastTitleTextview;

  @NonNull
  public final AppCompatImageView thumbImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Private, so holders come only from bind after all nine lookups succeed; the fields are final
   * and never reassigned.
   */
  private SelectAudioHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addPlaylistImageview, @NonNull CheckBox checkbox,
      @NonNull AppCompatTextView dateTextview, @NonNull AppCompatTextView descriptionTextview,
      @NonNull DownloadButton downloadButton, @NonNull PlayerButton playerButton,
      @NonNull AppCompatTextView podcastTitleTextview, @NonNull AppCompatImageView thumbImageview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.addPlaylistImageview = addPlaylistImageview;
    this.checkbox = checkbox;
    this.dateTextview = dateTextview;
    this.descriptionTextview = descriptionTextview;
    this.downloadButton = downloadButton;
    this.playerButton = playerButton;
    this.podcastTitleTextview = podcastTitleTextview;
    this.thumbImageview = thumbImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAudioHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAudioHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the item's own root, which bind needs; parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.select_audio_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAudioHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error code with id set to
    // that child's ID. The order is add_playlist, checkbox, date, description, download, player,
    // podcast title, thumb, title, and only the first missing one is reported.
    missingId: {
      id = R.id.add_playlist_imageview;
      AppCompatImageView addPlaylistImageview = ViewBindings.findChildViewById(rootView, id);
      if (addPlaylistImageview == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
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
      // findChildViewById is generic, so the type here comes from the variable; a view with this
      // ID that is not a DownloadButton fails with ClassCastException at this assignment, not with
      // the missing-view error.
      DownloadButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.player_button;
      PlayerButton playerButton = ViewBindings.findChildViewById(rootView, id);
      if (playerButton == null) {
        break missingId;
      }

      id = R.id.podcast_title_textview;
      AppCompatTextView podcastTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitleTextview == null) {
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

      // The root is cast to ConstraintLayout, which expects the layout's root element to be one.
      return new SelectAudioHistoryItemBinding((ConstraintLayout) rootView, addPlaylistImageview,
          checkbox, dateTextview, descriptionTextview, downloadButton, playerButton,
          podcastTitleTextview, thumbImageview, titleTextview);
    }
    // Turns the numeric ID into its resource name, so a missing player button yields a message
    // ending in id/player_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
