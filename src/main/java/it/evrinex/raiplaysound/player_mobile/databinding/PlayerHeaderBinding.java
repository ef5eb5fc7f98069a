/*
 * Provides typed references to the views of the player_header layout, inflated into a parent that
 * the caller must supply. inflate attaches the layout's views to the parent and binds the parent
 * itself, so getRoot returns that parent rather than a separate inflated root. bind checks nine
 * ids one after another and constructs the binding only when all of them resolve; the first id
 * with no matching view ends the search and becomes a NullPointerException carrying its resource
 * name.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class PlayerHeaderBinding implements ViewBinding {
  /**
   * The view handed to bind; for inflate this is the parent, so its type is not fixed to any
   * layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView closePlayerImage;

  @NonNull
  public final View grandientView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView logoChannelItemImage;

  @NonNull
  public final AppCompatImageView mediaItemImage;

  @NonNull
  public final MediaRouteButton mediaRouteCastingButton;

  @NonNull
  public final AppCompatTextView songSubtitleTextview;

  @NonNull
  public final AppCompatTextView songTitleTextview;

  @NonNull
  public final LinearLayout titleSubtitleLayout;

  private PlayerHeaderBinding(@NonNull View rootView, @NonNull AppCompatImageView closePlayerImage,
      @NonNull View grandientView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView logoChannelItemImage, @NonNull AppCompatImageView mediaItemImage,
      @NonNull MediaRouteButton mediaRouteCastingButton,
      @NonNull AppCompatTextView songSubtitleTextview,
      @NonNull AppCompatTextView songTitleTextview, @NonNull LinearLayout titleSubtitleLayout) {
    this.rootView = rootView;
    this.closePlayerImage = closePlayerImage;
    this.grandientView = grandientView;
    this.guideline = guideline;
    this.logoChannelItemImage = logoChannelItemImage;
    this.mediaItemImage = mediaItemImage;
    this.mediaRouteCastingButton = mediaRouteCastingButton;
    this.songSubtitleTextview = songSubtitleTextview;
    this.songTitleTextview = songTitleTextview;
    this.titleSubtitleLayout = titleSubtitleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached variant, because the views go straight into parent.
   */
  @NonNull
  public static PlayerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent with an explicit message before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This is the attaching form of inflate: the new views become descendants of parent, and its
    // return value is not needed because bind works on parent.
    inflater.inflate(R.layout.player_header, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; the code after the block relies on it to report which view is
    // missing.
    int id;
    missingId: {
      id = R.id.close_player_image;
      AppCompatImageView closePlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (closePlayerImage == null) {
        break missingId;
      }

      id = R.id.grandient_view;
      // Looked up as a plain View, so any view type with this id is accepted.
      View grandientView = ViewBindings.findChildViewById(rootView, id);
      if (grandientView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.logo_channel_item_image;
      AppCompatImageView logoChannelItemImage = ViewBindings.findChildViewById(rootView, id);
      if (logoChannelItemImage == null) {
        break missingId;
      }

      id = R.id.media_item_image;
      AppCompatImageView mediaItemImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaItemImage == null) {
        break missingId;
      }

      id = R.id.media_route_casting_button;
      MediaRouteButton mediaRouteCastingButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteCastingButton == null) {
        break missingId;
      }

      id = R.id.song_subtitle_textview;
      AppCompatTextView songSubtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (songSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.song_title_textview;
      AppCompatTextView songTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (songTitleTextview == null) {
        break missingId;
      }

      id = R.id.title_subtitle_layout;
      LinearLayout titleSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleSubtitleLayout == null) {
        break missingId;
      }

      // Only reached after all nine lookups found a view.
      return new PlayerHeaderBinding(rootView, closePlayerImage, grandientView, guideline,
          logoChannelItemImage, mediaItemImage, mediaRouteCastingButton, songSubtitleTextview,
          songTitleTextview, titleSubtitleLayout);
    }
    // Example: if media_route_casting_button is absent, the five earlier lookups succeed, the
    // block breaks there, and getResourceName turns R.id.media_route_casting_button into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
