/*
 * Binds the item_player_aod_next_episodes row layout, exposing title, podcast-title, description
 * and date text plus a thumbnail image. All five child views are required. bind checks them in the
 * order date, description, podcast title, thumbnail, title and throws on the first one missing, so
 * a returned binding never holds null.
 */
package it.evrinex.raiplaysound.dialog.databinding;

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

import it.evrinex.raiplaysound.dialog.R;

public final class ItemPlayerAodNextEpisodesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dateTextview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final AppCompatTextView podcastTitleTextview;

  /**
   * The only image view in this binding; the other four children are text views.
   */
  @NonNull
  public final AppCompatImageView thumbImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  private ItemPlayerAodNextEpisodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dateTextview, @NonNull AppCompatTextView descriptionTextview,
      @NonNull AppCompatTextView podcastTitleTextview, @NonNull AppCompatImageView thumbImageview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.dateTextview = dateTextview;
    this.descriptionTextview = descriptionTextview;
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
  public static ItemPlayerAodNextEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's own size attributes are not applied until it is placed in a
    // container that supplies LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerAodNextEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a container with attachToParent false gives the root that container's LayoutParams
    // without adding it. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_player_aod_next_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerAodNextEpisodesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID left in "id".
    int id;
    missingId: {
      id = R.id.date_textview;
      // Each lookup reuses the single id variable, so after any break it names the view that
      // failed.
      AppCompatTextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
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

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child has already been found.
      return new ItemPlayerAodNextEpisodesBinding((ConstraintLayout) rootView, dateTextview,
          descriptionTextview, podcastTitleTextview, thumbImageview, titleTextview);
    }
    // Example: with every child present except thumb_imageview, the first three checks pass and
    // the message ends in id/thumb_imageview; title_textview is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
