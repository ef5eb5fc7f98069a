/*
 * Binds the podcast_collection_fragment layout, whose children include a RecyclerView, a checkbox,
 * a delete button, two ConstraintLayout Groups, a progress bar and a nested header bound as its
 * own PageHeaderBinding. inflate leads to bind, which walks the ids in field order and binds the
 * included header as soon as its view is found. subtitle_textview is the only optional child; any
 * other missing child aborts binding with a NullPointerException that names it. The binding holds
 * no state beyond these references.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class PodcastCollectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonContainerFramelayout;

  @NonNull
  public final AppCompatButton deleteButton;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references, so changing this one
   * shows or hides that whole set at once.
   */
  @NonNull
  public final Group emptyViewsGroup;

  @NonNull
  public final AppCompatImageView errorImageview;

  /**
   * Holds a nested binding built from the header_layout view rather than the raw view, so the
   * header's children are reached through it.
   */
  @NonNull
  public final PageHeaderBinding headerLayout;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final AppCompatTextView managePlaylistTextview;

  @NonNull
  public final AppCompatTextView playlistCountTextview;

  @NonNull
  public final RecyclerView playlistRecyclerview;

  @NonNull
  public final AppCompatImageView selectedHalfStateImageView;

  @NonNull
  public final CheckBox selectedPlaylistCheckbox;

  /**
   * Nullable, unlike every other field: bind stores null here when the inflated layout has no
   * subtitle_textview, so each use needs a null check.
   */
  @Nullable
  public final AppCompatTextView subtitleTextview;

  /**
   * Another ConstraintLayout Group, which also applies its visibility to every view it references.
   */
  @NonNull
  public final Group successViewsGroup;

  @NonNull
  public final AppCompatTextView titleTextview;

  @NonNull
  public final View topContainerView;

  /**
   * Private; bind is the only caller, and it passes null only for subtitleTextview.
   */
  private PodcastCollectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonContainerFramelayout, @NonNull AppCompatButton deleteButton,
      @NonNull Group emptyViewsGroup, @NonNull AppCompatImageView errorImageview,
      @NonNull PageHeaderBinding headerLayout, @NonNull ProgressBar loadingProgressbar,
      @NonNull AppCompatTextView managePlaylistTextview,
      @NonNull AppCompatTextView playlistCountTextview,
      @NonNull RecyclerView playlistRecyclerview,
      @NonNull AppCompatImageView selectedHalfStateImageView,
      @NonNull CheckBox selectedPlaylistCheckbox, @Nullable AppCompatTextView subtitleTextview,
      @NonNull Group successViewsGroup, @NonNull AppCompatTextView titleTextview,
      @NonNull View topContainerView) {
    this.rootView = rootView;
    this.buttonContainerFramelayout = buttonContainerFramelayout;
    this.deleteButton = deleteButton;
    this.emptyViewsGroup = emptyViewsGroup;
    this.errorImageview = errorImageview;
    this.headerLayout = headerLayout;
    this.loadingProgressbar = loadingProgressbar;
    this.managePlaylistTextview = managePlaylistTextview;
    this.playlistCountTextview = playlistCountTextview;
    this.playlistRecyclerview = playlistRecyclerview;
    this.selectedHalfStateImageView = selectedHalfStateImageView;
    this.selectedPlaylistCheckbox = selectedPlaylistCheckbox;
    this.subtitleTextview = subtitleTextview;
    this.successViewsGroup = successViewsGroup;
    this.titleTextview = titleTextview;
    this.topContainerView = topContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastCollectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's layout params from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastCollectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root so it can be passed to bind;
    // with attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.podcast_collection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastCollectionFragmentBinding bind(@NonNull View rootView) {
    // Every required child must exist; otherwise the first missing id is reported.
    int id;
    // Ids are checked in the order below, so when two children are absent the exception names the
    // one checked first. For example, if both delete_button and title_textview are missing,
    // delete_button is reported.
    missingId: {
      id = R.id.button_container_framelayout;
      FrameLayout buttonContainerFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerFramelayout == null) {
        break missingId;
      }

      id = R.id.delete_button;
      AppCompatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.empty_views_group;
      Group emptyViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewsGroup == null) {
        break missingId;
      }

      id = R.id.error_imageview;
      AppCompatImageView errorImageview = ViewBindings.findChildViewById(rootView, id);
      if (errorImageview == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The included header is bound right after its view is found, before loading_progressbar and
      // the later ids are checked; if this call throws, none of the later lookups run.
      PageHeaderBinding binding_headerLayout = PageHeaderBinding.bind(headerLayout);

      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.manage_playlist_textview;
      AppCompatTextView managePlaylistTextview = ViewBindings.findChildViewById(rootView, id);
      if (managePlaylistTextview == null) {
        break missingId;
      }

      id = R.id.playlist_count_textview;
      AppCompatTextView playlistCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (playlistCountTextview == null) {
        break missingId;
      }

      id = R.id.playlist_recyclerview;
      RecyclerView playlistRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (playlistRecyclerview == null) {
        break missingId;
      }

      id = R.id.selected_half_state_image_view;
      AppCompatImageView selectedHalfStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedHalfStateImageView == null) {
        break missingId;
      }

      id = R.id.selected_playlist_checkbox;
      CheckBox selectedPlaylistCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectedPlaylistCheckbox == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      AppCompatTextView subtitleTextview = ViewBindings.findChildViewById(rootView,
          R.id.subtitle_textview);

      // The optional lookup above does not touch id, so id still holds
      // R.id.selected_playlist_checkbox until this assignment; the required checks resume here.
      id = R.id.success_views_group;
      Group successViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (successViewsGroup == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.top_container_view;
      View topContainerView = ViewBindings.findChildViewById(rootView, id);
      if (topContainerView == null) {
        break missingId;
      }

      // Passes the nested binding_headerLayout rather than the raw header view, along with a
      // subtitleTextview that may be null; the root cast requires a ConstraintLayout.
      return new PodcastCollectionFragmentBinding((ConstraintLayout) rootView,
          buttonContainerFramelayout, deleteButton, emptyViewsGroup, errorImageview,
          binding_headerLayout, loadingProgressbar, managePlaylistTextview, playlistCountTextview,
          playlistRecyclerview, selectedHalfStateImageView, selectedPlaylistCheckbox,
          subtitleTextview, successViewsGroup, titleTextview, topContainerView);
    }
    // Reached only through a break, so id is the last required id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
