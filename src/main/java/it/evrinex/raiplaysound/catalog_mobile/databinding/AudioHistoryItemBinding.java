/*
 * Gives typed, non-null references to the views of the audio_history_item layout. Both inflate
 * overloads inflate that layout and pass its root to bind, and bind can also wrap a root that is
 * already inflated. bind finds eight child views by id in a fixed order and throws at the first
 * one that is absent. Every field is final and set once, so a binding never changes after it is
 * built.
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

public final class AudioHistoryItemBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to ConstraintLayout; it is private, so callers reach
   * it only through getRoot.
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
  public final PlayerButton playerButton;

  @NonNull
  public final AppCompatTextView podcastTitleTextview;

  @NonNull
  public final AppCompatImageView thumbImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned a view.
   */
  private AudioHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addPlaylistImageview, @NonNull AppCompatTextView dateTextview,
      @NonNull AppCompatTextView descriptionTextview, @NonNull DownloadButton downloadButton,
      @NonNull PlayerButton playerButton, @NonNull AppCompatTextView podcastTitleTextview,
      @NonNull AppCompatImageView thumbImageview, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.addPlaylistImageview = addPlaylistImageview;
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
  public static AudioHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflated root gets no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call and is done by addView below. The parent is still
    // passed so the inflater can build layout params that suit its type.
    View root = inflater.inflate(R.layout.audio_history_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioHistoryItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // A null lookup breaks out of this labeled block to the throw below. Control reaches the
    // return only when all eight views exist.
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

      // Throws ClassCastException if rootView is not a ConstraintLayout, so bind needs the root of
      // this layout itself, not a container that holds it.
      return new AudioHistoryItemBinding((ConstraintLayout) rootView, addPlaylistImageview,
          dateTextview, descriptionTextview, downloadButton, playerButton, podcastTitleTextview,
          thumbImageview, titleTextview);
    }
    // Example: if date_textview is absent, the chain stops with id equal to R.id.date_textview.
    // The message then carries that resource's full name, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
