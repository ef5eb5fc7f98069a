/*
 * Binds the views of the fragment_playlist_item_page layout to typed fields so callers can reach
 * them without doing their own lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each required child by id in a fixed order, wraps the included
 * header in its own binding, and only then calls the private constructor. The first missing child
 * stops binding with a NullPointerException that names its id, so every instance that gets built
 * has found all of its looked-up views. An instance holds nothing beyond the references captured
 * when it is built.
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

public final class FragmentPlaylistItemPageBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the inflated root to that type;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView accentLabelTextview;

  @NonNull
  public final FrameLayout buttonContainerFramelayout;

  @NonNull
  public final AppCompatButton deleteButton;

  /**
   * A ConstraintLayout Group: a visibility set on it is applied to all the views it references. It
   * sits alongside successViewsGroup, so the page can switch between its empty and success view
   * sets.
   */
  @NonNull
  public final Group emptyViewsGroup;

  @NonNull
  public final AppCompatTextView episodeCountTextview;

  @NonNull
  public final RecyclerView episodeRecyclerview;

  @NonNull
  public final AppCompatImageView errorImageview;

  /**
   * This holds the binding built over the included header view rather than a view, so the header's
   * children are reached through this object.
   */
  @NonNull
  public final PlaylistHeaderBinding headerLayout;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final AppCompatTextView managePlaylistTextview;

  @NonNull
  public final AppCompatImageView selectedHalfStateImageView;

  @NonNull
  public final CheckBox selectedPlaylistCheckbox;

  @NonNull
  public final AppCompatTextView subtitleTextview;

  @NonNull
  public final Group successViewsGroup;

  @NonNull
  public final AppCompatTextView titleTextview;

  @NonNull
  public final View topContainerView;

  /**
   * Private, so bind is the only caller, and bind reaches it only after every lookup has returned
   * a non-null view.
   */
  private FragmentPlaylistItemPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView accentLabelTextview,
      @NonNull FrameLayout buttonContainerFramelayout, @NonNull AppCompatButton deleteButton,
      @NonNull Group emptyViewsGroup, @NonNull AppCompatTextView episodeCountTextview,
      @NonNull RecyclerView episodeRecyclerview, @NonNull AppCompatImageView errorImageview,
      @NonNull PlaylistHeaderBinding headerLayout, @NonNull ProgressBar loadingProgressbar,
      @NonNull AppCompatTextView managePlaylistTextview,
      @NonNull AppCompatImageView selectedHalfStateImageView,
      @NonNull CheckBox selectedPlaylistCheckbox, @NonNull AppCompatTextView subtitleTextview,
      @NonNull Group successViewsGroup, @NonNull AppCompatTextView titleTextview,
      @NonNull View topContainerView) {
    this.rootView = rootView;
    this.accentLabelTextview = accentLabelTextview;
    this.buttonContainerFramelayout = buttonContainerFramelayout;
    this.deleteButton = deleteButton;
    this.emptyViewsGroup = emptyViewsGroup;
    this.episodeCountTextview = episodeCountTextview;
    this.episodeRecyclerview = episodeRecyclerview;
    this.errorImageview = errorImageview;
    this.headerLayout = headerLayout;
    this.loadingProgressbar = loadingProgressbar;
    this.managePlaylistTextview = managePlaylistTextview;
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
  public static FragmentPlaylistItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes have no parent to resolve against
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are created; attachToRoot stays false
    // so that inflate returns the layout root itself (with true it would return the parent), and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_playlist_item_page, parent, false);
    // If attachToParent is true, parent must not be null; a null parent here fails at addView
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistItemPageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error path below needs.
    int id;
    // Each lookup follows the same pattern: store the id, find the view, and break to the error
    // path if it is null. The block never completes normally, because its last statement returns.
    missingId: {
      id = R.id.accent_label_textview;
      AppCompatTextView accentLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (accentLabelTextview == null) {
        break missingId;
      }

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
      // The header binding is built as soon as its view is found; any failure inside
      // PlaylistHeaderBinding.bind comes from that call and not from the missingId path.
      PlaylistHeaderBinding binding_headerLayout = PlaylistHeaderBinding.bind(headerLayout);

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

      id = R.id.subtitle_textview;
      AppCompatTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new FragmentPlaylistItemPageBinding((ConstraintLayout) rootView, accentLabelTextview,
          buttonContainerFramelayout, deleteButton, emptyViewsGroup, episodeCountTextview,
          episodeRecyclerview, errorImageview, binding_headerLayout, loadingProgressbar,
          managePlaylistTextview, selectedHalfStateImageView, selectedPlaylistCheckbox,
          subtitleTextview, successViewsGroup, titleTextview, topContainerView);
    }
    // Example: if delete_button is absent, the block exits with id equal to R.id.delete_button,
    // and getResourceName returns it in package:id/delete_button form for the message. Only the
    // first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
