/*
 * Binds the six child views of the audio_nothumb_item layout to final, non-null fields. The
 * inflate overloads inflate the layout and forward the root to bind, while bind can also wrap a
 * root that is already inflated. bind checks the children by id in a fixed order and throws at the
 * first one that is absent, so a built binding is always complete.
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

public final class AudioNothumbItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the root that bind received, cast to ConstraintLayout.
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
  public final AppCompatTextView titleTextview;

  /**
   * Private, so only bind creates instances, and it passes views it has already checked for null.
   */
  private AudioNothumbItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addPlaylistImageview, @NonNull AppCompatTextView dateTextview,
      @NonNull AppCompatTextView descriptionTextview, @NonNull DownloadButton downloadButton,
      @NonNull PlayerButton playerButton, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.addPlaylistImageview = addPlaylistImageview;
    this.dateTextview = dateTextview;
    this.descriptionTextview = descriptionTextview;
    this.downloadButton = downloadButton;
    this.playerButton = playerButton;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioNothumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioNothumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; the parent only guides the layout params, and
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.audio_nothumb_item, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioNothumbItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so that after a break it holds the missing one.
    int id;
    // Control reaches the return only if all six lookups succeed; any null breaks to the throw.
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

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new AudioNothumbItemBinding((ConstraintLayout) rootView, addPlaylistImageview,
          dateTextview, descriptionTextview, downloadButton, playerButton, titleTextview);
    }
    // Example: if player_button is missing, id is R.id.player_button, so the message names that
    // resource and the title lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
