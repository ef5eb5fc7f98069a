/*
 * Binds one episode_playlist_item layout: a thumbnail image plus title, subtitle, date and
 * description texts on a ConstraintLayout root. Both inflate overloads end in bind. bind looks up
 * the five children in turn and builds the binding only when all five are present. A missing child
 * raises a NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class EpisodePlaylistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final, set once by the private constructor, so a binding always refers to the views
   * it was built from.
   */
  @NonNull
  public final AppCompatTextView dateTextview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final AppCompatTextView subtitleTextview;

  @NonNull
  public final AppCompatImageView thumbImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  private EpisodePlaylistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dateTextview, @NonNull AppCompatTextView descriptionTextview,
      @NonNull AppCompatTextView subtitleTextview, @NonNull AppCompatImageView thumbImageview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.dateTextview = dateTextview;
    this.descriptionTextview = descriptionTextview;
    this.subtitleTextview = subtitleTextview;
    this.thumbImageview = thumbImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodePlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. The three-argument overload then never touches a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodePlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the returned view is the layout root,
    // which bind expects. Attaching, if asked, happens through addView, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.episode_playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodePlaylistItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // date_textview is the first id tried. id is overwritten before each lookup, so at any break
      // it names the view just searched.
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

      id = R.id.subtitle_textview;
      AppCompatTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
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

      // Reached only when all five lookups succeeded; the cast to ConstraintLayout happens last.
      return new EpisodePlaylistItemBinding((ConstraintLayout) rootView, dateTextview,
          descriptionTextview, subtitleTextview, thumbImageview, titleTextview);
    }
    // getResourceName returns the package-qualified name, of the form package:id/entry, so the
    // message identifies the exact missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
