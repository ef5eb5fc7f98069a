/*
 * Binds the views of the fragment_download_item_page layout to typed fields: a button container
 * and delete button, the episode count and episode list, a page header, a progress bar,
 * playlist-management text, a checkbox with a half-state image, a view group and a top container.
 * The inflate overloads inflate the layout and pass its root to bind. bind resolves eleven ids in
 * a fixed order, binds the included header through PageHeaderBinding, and stops at the first id it
 * cannot find. The resulting object holds the same view instances for its whole life and adds no
 * behaviour of its own.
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

public final class FragmentDownloadItemPageBinding implements ViewBinding {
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

  @NonNull
  public final Group successViewsGroup;

  @NonNull
  public final View topContainerView;

  private FragmentDownloadItemPageBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentDownloadItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout root. Attaching
    // happens only through the explicit addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_download_item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadItemPageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // Ids are checked in this order, so when several views are missing, only the first in this
      // sequence is reported.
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
      // The header is looked up as a plain View because its typed view is resolved by
      // PageHeaderBinding.bind just below.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Any failure inside the header's own bind is raised here, before loading_progressbar and
      // the later ids are checked.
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
      // The assignment to the declared type throws a ClassCastException if the view with this id
      // has a different class, rather than reporting a missing view.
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
      Group successViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (successViewsGroup == null) {
        break missingId;
      }

      id = R.id.top_container_view;
      View topContainerView = ViewBindings.findChildViewById(rootView, id);
      if (topContainerView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it can never be reported as missing. A
      // non-ConstraintLayout root fails with a ClassCastException only after all eleven children
      // were found.
      return new FragmentDownloadItemPageBinding((ConstraintLayout) rootView,
          buttonContainerFramelayout, deleteButton, episodeCountTextview, episodeRecyclerview,
          binding_headerLayout, loadingProgressbar, managePlaylistTextview,
          selectedHalfStateImageView, selectedPlaylistCheckbox, successViewsGroup,
          topContainerView);
    }
    // id holds the id whose lookup returned null. For example, if success_views_group is absent,
    // every earlier lookup succeeded and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
