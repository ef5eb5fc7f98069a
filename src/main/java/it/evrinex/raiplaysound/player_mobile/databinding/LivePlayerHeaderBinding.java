/*
 * Gives typed access to the views of the live_player_header layout, which is inflated directly
 * into a caller-supplied parent. inflate adds the layout's views to that parent and passes the
 * parent itself to bind, so the binding's root is the parent. bind resolves nine child views by id
 * in a fixed order and returns a binding only when all nine exist; otherwise it throws, naming the
 * first absent one.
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

public final class LivePlayerHeaderBinding implements ViewBinding {
  /**
   * Whatever view bind received, which after inflate is the caller's parent; kept as plain View
   * because bind never casts it.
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

  private LivePlayerHeaderBinding(@NonNull View rootView, @NonNull AppCompatImageView closePlayerImage,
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

  @NonNull
  public static LivePlayerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message parent, since the layout's views must be
    // added to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the inflated views to parent, so bind finds them beneath it.
    inflater.inflate(R.layout.live_player_header, parent);
    // Binding the parent rather than a new root makes getRoot return the very parent the caller
    // passed.
    return bind(parent);
  }

  @NonNull
  public static LivePlayerHeaderBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // The first null lookup breaks out of this labeled block, skipping the constructor and every
    // later lookup.
    missingId: {
      id = R.id.close_player_image;
      AppCompatImageView closePlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (closePlayerImage == null) {
        break missingId;
      }

      id = R.id.grandient_view;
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

      // Reached only if all nine lookups succeeded, which keeps the @NonNull fields true.
      return new LivePlayerHeaderBinding(rootView, closePlayerImage, grandientView, guideline,
          logoChannelItemImage, mediaItemImage, mediaRouteCastingButton, songSubtitleTextview,
          songTitleTextview, titleSubtitleLayout);
    }
    // Example: with song_title_textview absent, id still holds R.id.song_title_textview, so the
    // message ends with that resource's full name, of the form package:id/song_title_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
