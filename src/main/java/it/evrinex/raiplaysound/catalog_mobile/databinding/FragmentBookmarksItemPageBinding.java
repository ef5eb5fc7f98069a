/*
 * Gives typed access to the bookmarks item page layout: a delete button and its frame, an episode
 * count and list, a nested page header, a loading spinner, playlist selection controls, a
 * constraint Group and a top container view. inflate builds the tree from
 * R.layout.fragment_bookmarks_item_page and hands it to bind. bind resolves the eleven children in
 * field order and throws for the first one missing. Only a complete set reaches the constructor.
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

public final class FragmentBookmarksItemPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonContainerFramelayout;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final AppCompatTextView episodeCountTextview;

  @NonNull
  public final RecyclerView episodeRecyclerview;

  /**
   * Holds a PageHeaderBinding made from the header_layout child instead of the raw view.
   */
  @NonNull
  public final PageHeaderBinding headerLayout;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final AppCompatTextView managePlaylistTextview;

  @NonNull
  public final AppCompatImageView selectedHalfStateImageView;

  @NonNull
  public final CheckBox selectedPlaylistCheckbox;

  /**
   * A ConstraintLayout Group, which in that library changes visibility for the views it references
   * as a unit; this binding only stores it.
   */
  @NonNull
  public final Group successViewsGroup;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View topContainerView;

  /**
   * Only bind calls this, passing each reference after its null check.
   */
  private FragmentBookmarksItemPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonContainerFramelayout, @NonNull AppCompatButton deleteButton,
      @NonNull AppCompatTextView episodeCountTextview, @NonNull RecyclerView episodeRecyclerview,
      @NonNull PageHeaderBinding headerLayout, @NonNull ProgressBar loadingProgressbar,
      @NonNull AppCompatTextView managePlaylistTextview,
      @NonNull AppCompatImageView selectedHalfStateImageView,
      @NonNull CheckBox selectedPlaylistCheckbox, @NonNull Group successViewsGroup,
      @NonNull View topContainerView) {
    this.rootView = rootView;
    this.buttonContainerFramelayout = buttonContainerFramelayout;
    this.deleteButton = deleteButton;
    this.episodeCountTextview = episodeCountTextview;
    this.episodeRecyclerview = episodeRecyclerview;
    this.headerLayout = headerLayout;
    this.loadingProgressbar = loadingProgressbar;
    this.managePlaylistTextview = managePlaylistTextview;
    this.selectedHalfStateImageView = selectedHalfStateImageView;
    this.selectedPlaylistCheckbox = selectedPlaylistCheckbox;
    this.successViewsGroup = successViewsGroup;
    this.topContainerView = topContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done by addView below when
    // requested.
    View root = inflater.inflate(R.layout.fragment_bookmarks_item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksItemPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is set just before its lookup so that, after a break, it still names the view that
      // was not found.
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

      id = R.id.episode_count_textview;
      AppCompatTextView episodeCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (episodeCountTextview == null) {
        break missingId;
      }

      id = R.id.episode_recyclerview;
      RecyclerView episodeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (episodeRecyclerview == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Checked as a plain View first, because the PageHeaderBinding.bind call below must not be
      // given null.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Created before the remaining lookups, so it exists even if a later check throws.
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

      id = R.id.success_views_group;
      // Found like any other child; a Group carries an id in the layout, so it can be looked up
      // the same way.
      Group successViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (successViewsGroup == null) {
        break missingId;
      }

      id = R.id.top_container_view;
      // The generic lookup infers View here, so no narrower cast can fail for this field.
      View topContainerView = ViewBindings.findChildViewById(rootView, id);
      if (topContainerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, and arguments must match the parameter
      // order, since several neighbours share a type.
      return new FragmentBookmarksItemPageBinding((ConstraintLayout) rootView,
          buttonContainerFramelayout, deleteButton, episodeCountTextview, episodeRecyclerview,
          binding_headerLayout, loadingProgressbar, managePlaylistTextview,
          selectedHalfStateImageView, selectedPlaylistCheckbox, successViewsGroup,
          topContainerView);
    }
    // For example, a tree lacking only success_views_group reports id/success_views_group after
    // getResourceName expands the int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
