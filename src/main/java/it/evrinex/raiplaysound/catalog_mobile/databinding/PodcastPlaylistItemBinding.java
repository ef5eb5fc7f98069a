/*
 * Holds typed references to the six child views of the podcast_playlist_item layout, whose root is
 * a ConstraintLayout. Both inflate overloads funnel into bind, which finds each child by id under
 * the root and passes them to the private constructor. If a child is absent, bind instead throws a
 * NullPointerException naming the first id it could not find. Because every reference is final and
 * checked before construction, a caller holding an instance can use each field without null
 * checks.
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

public final class PodcastPlaylistItemBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout; unlike the child fields, it is not
   * looked up but cast from the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AppCompatTextView countEpisodeTextview;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final AppCompatImageView playlistImageview;

  @NonNull
  public final AppCompatImageView selectedImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  private PodcastPlaylistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull AppCompatTextView countEpisodeTextview,
      @NonNull AppCompatImageView playButton, @NonNull AppCompatImageView playlistImageview,
      @NonNull AppCompatImageView selectedImageview, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.countEpisodeTextview = countEpisodeTextview;
    this.playButton = playButton;
    this.playlistImageview = playlistImageview;
    this.selectedImageview = selectedImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when a parent is given, so the root view comes back
    // rather than the parent. The parent then only supplies layout params, and attaching is done
    // by the explicit addView that follows, which needs a non-null parent.
    View root = inflater.inflate(R.layout.podcast_playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastPlaylistItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order: checkbox, count_episode_textview, play_button,
    // playlist_imageview, selected_imageview, title_textview. A break leaves id set to the failing
    // one; if play_button alone were missing, the first two lookups succeed and id ends as
    // R.id.play_button.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.count_episode_textview;
      AppCompatTextView countEpisodeTextview = ViewBindings.findChildViewById(rootView, id);
      if (countEpisodeTextview == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playlist_imageview;
      AppCompatImageView playlistImageview = ViewBindings.findChildViewById(rootView, id);
      if (playlistImageview == null) {
        break missingId;
      }

      id = R.id.selected_imageview;
      AppCompatImageView selectedImageview = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Happens only after all six children were found; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new PodcastPlaylistItemBinding((ConstraintLayout) rootView, checkbox,
          countEpisodeTextview, playButton, playlistImageview, selectedImageview, titleTextview);
    }
    // Converts the numeric id into its resource name, so the exception message shows the layout's
    // id text rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
