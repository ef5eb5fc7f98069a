/*
 * Exposes the views of the player_car_mode_header layout: two image buttons and two text views
 * under a ConstraintLayout root. inflate builds the tree, optionally attaches it to a parent, and
 * passes its root to bind. bind looks the four views up by id and returns a binding only if all
 * four exist; otherwise it throws with the first missing id's resource name.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class PlayerCarModeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton channelListCarModeButton;

  @NonNull
  public final ImageButton closeCarModeButton;

  @NonNull
  public final AppCompatTextView songSubtitleTextview;

  @NonNull
  public final AppCompatTextView songTitleTextview;

  private PlayerCarModeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton channelListCarModeButton, @NonNull ImageButton closeCarModeButton,
      @NonNull AppCompatTextView songSubtitleTextview,
      @NonNull AppCompatTextView songTitleTextview) {
    this.rootView = rootView;
    this.channelListCarModeButton = channelListCarModeButton;
    this.closeCarModeButton = closeCarModeButton;
    this.songSubtitleTextview = songSubtitleTextview;
    this.songTitleTextview = songTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCarModeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCarModeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater only borrows parent for layout params; attaching
    // is left to the attachToParent check.
    View root = inflater.inflate(R.layout.player_car_mode_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCarModeHeaderBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the error path below names exactly the view that failed.
    int id;
    missingId: {
      id = R.id.channel_list_car_mode_button;
      ImageButton channelListCarModeButton = ViewBindings.findChildViewById(rootView, id);
      if (channelListCarModeButton == null) {
        break missingId;
      }

      id = R.id.close_car_mode_button;
      ImageButton closeCarModeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeCarModeButton == null) {
        break missingId;
      }

      // song_subtitle_textview and song_title_textview are searched only beneath this root, so
      // views elsewhere that share these ids, such as in the live car mode header, are not picked
      // up.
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

      return new PlayerCarModeHeaderBinding((ConstraintLayout) rootView, channelListCarModeButton,
          closeCarModeButton, songSubtitleTextview, songTitleTextview);
    }
    // Example: if close_car_mode_button is missing, channel_list_car_mode_button was already
    // found, id holds R.id.close_car_mode_button, and the exception message carries that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
