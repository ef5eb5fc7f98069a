/*
 * Gives typed access to the views of the selected_podcast_downloaded_program_item layout: a
 * checkbox, an episode-count text view, a program image and a title, all under a ConstraintLayout
 * root. The inflate overloads funnel into bind, which resolves each child by id and either builds
 * the binding with every field set or throws naming the first absent view.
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

public final class SelectedPodcastDownloadedProgramItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AppCompatTextView countEpisodeTextview;

  @NonNull
  public final AppCompatImageView downloadedProgramImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  private SelectedPodcastDownloadedProgramItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull AppCompatTextView countEpisodeTextview,
      @NonNull AppCompatImageView downloadedProgramImageview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.countEpisodeTextview = countEpisodeTextview;
    this.downloadedProgramImageview = downloadedProgramImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedPodcastDownloadedProgramItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedPodcastDownloadedProgramItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so that the returned view is the layout root
    // passed to bind. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.selected_podcast_downloaded_program_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedPodcastDownloadedProgramItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkbox, episode count, image, title. id is reassigned before each one so it
    // names the failing view when the block is left early.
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

      id = R.id.downloaded_program_imageview;
      AppCompatImageView downloadedProgramImageview = ViewBindings.findChildViewById(rootView, id);
      if (downloadedProgramImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout requires the layout file's top element to be one.
      return new SelectedPodcastDownloadedProgramItemBinding((ConstraintLayout) rootView, checkbox,
          countEpisodeTextview, downloadedProgramImageview, titleTextview);
    }
    // Example: a layout lacking count_episode_textview produces a message ending in that entry's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
