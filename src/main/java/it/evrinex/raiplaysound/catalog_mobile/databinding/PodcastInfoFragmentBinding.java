/*
 * Holds typed references to the views of the podcast_info_fragment layout, whose root is a
 * SwipeRefreshLayout. Callers either inflate the layout through one of the two inflate overloads
 * or pass an already inflated root to bind, and both paths end in bind. bind looks up each
 * required child by id and hands them all to the private constructor. If any child is absent, bind
 * stops at the first missing one in its checking order and throws a NullPointerException naming
 * that id. A binding object therefore exists only when all eighteen child lookups succeeded.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class PodcastInfoFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; it is the same
   * object as swipeToRefresh.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout buttonContainerFramelayout;

  @NonNull
  public final AppCompatButton deleteButton;

  /**
   * A ConstraintLayout Group draws nothing itself and applies visibility changes to the views it
   * references in the layout XML, so toggling this one field shows or hides that whole set;
   * successViewsGroup and tooltipGroup work the same way.
   */
  @NonNull
  public final Group emptyViewsGroup;

  @NonNull
  public final AppCompatImageView errorImageview;

  @NonNull
  public final AppCompatTextView infoCountTextview;

  @NonNull
  public final RecyclerView infoRecyclerview;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final AppCompatTextView manageInfoTextview;

  @NonNull
  public final AppCompatImageView selectedHalfStateImageView;

  @NonNull
  public final CheckBox selectedInfoCheckbox;

  @NonNull
  public final Group successViewsGroup;

  /**
   * Refers to the same instance as rootView, so setting properties here affects the view returned
   * by getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final AppCompatTextView titleTextview;

  @NonNull
  public final View tooltipArrowView;

  @NonNull
  public final AppCompatImageView tooltipCloseImage;

  @NonNull
  public final ConstraintLayout tooltipContainer;

  @NonNull
  public final Group tooltipGroup;

  @NonNull
  public final AppCompatTextView tooltipTextview;

  @NonNull
  public final View topContainerView;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null; it only stores references and does no lookups.
   */
  private PodcastInfoFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FrameLayout buttonContainerFramelayout, @NonNull AppCompatButton deleteButton,
      @NonNull Group emptyViewsGroup, @NonNull AppCompatImageView errorImageview,
      @NonNull AppCompatTextView infoCountTextview, @NonNull RecyclerView infoRecyclerview,
      @NonNull ProgressBar loadingProgressbar, @NonNull AppCompatTextView manageInfoTextview,
      @NonNull AppCompatImageView selectedHalfStateImageView,
      @NonNull CheckBox selectedInfoCheckbox, @NonNull Group successViewsGroup,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull AppCompatTextView titleTextview,
      @NonNull View tooltipArrowView, @NonNull AppCompatImageView tooltipCloseImage,
      @NonNull ConstraintLayout tooltipContainer, @NonNull Group tooltipGroup,
      @NonNull AppCompatTextView tooltipTextview, @NonNull View topContainerView) {
    this.rootView = rootView;
    this.buttonContainerFramelayout = buttonContainerFramelayout;
    this.deleteButton = deleteButton;
    this.emptyViewsGroup = emptyViewsGroup;
    this.errorImageview = errorImageview;
    this.infoCountTextview = infoCountTextview;
    this.infoRecyclerview = infoRecyclerview;
    this.loadingProgressbar = loadingProgressbar;
    this.manageInfoTextview = manageInfoTextview;
    this.selectedHalfStateImageView = selectedHalfStateImageView;
    this.selectedInfoCheckbox = selectedInfoCheckbox;
    this.successViewsGroup = successViewsGroup;
    this.swipeToRefresh = swipeToRefresh;
    this.titleTextview = titleTextview;
    this.tooltipArrowView = tooltipArrowView;
    this.tooltipCloseImage = tooltipCloseImage;
    this.tooltipContainer = tooltipContainer;
    this.tooltipGroup = tooltipGroup;
    this.tooltipTextview = tooltipTextview;
    this.topContainerView = topContainerView;
  }

  /**
   * Narrows the ViewBinding return type so callers get the SwipeRefreshLayout without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static PodcastInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout root itself rather
    // than the parent. A non-null parent still supplies the layout params for the root, and
    // attaching, when asked, is done separately below.
    View root = inflater.inflate(R.layout.podcast_info_fragment, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastInfoFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each lookup sets id first and breaks out on null, so the first missing view in this order is
    // the one reported and later ones are not checked. For example, if delete_button and
    // title_textview were both missing, only delete_button would be named.
    missingId: {
      id = R.id.button_container_framelayout;
      // findChildViewById searches the children of rootView. Its generic result is cast by this
      // assignment, so a view with this id but of another type throws ClassCastException rather
      // than returning null.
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

      id = R.id.info_count_textview;
      AppCompatTextView infoCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (infoCountTextview == null) {
        break missingId;
      }

      id = R.id.info_recyclerview;
      RecyclerView infoRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (infoRecyclerview == null) {
        break missingId;
      }

      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.manage_info_textview;
      AppCompatTextView manageInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (manageInfoTextview == null) {
        break missingId;
      }

      id = R.id.selected_half_state_image_view;
      AppCompatImageView selectedHalfStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedHalfStateImageView == null) {
        break missingId;
      }

      id = R.id.selected_info_checkbox;
      CheckBox selectedInfoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectedInfoCheckbox == null) {
        break missingId;
      }

      id = R.id.success_views_group;
      Group successViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (successViewsGroup == null) {
        break missingId;
      }

      // The root itself is the swipe-to-refresh view, so it is cast instead of searched for among
      // the children and needs no null check. The cast throws ClassCastException if rootView is
      // some other type.
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.tooltip_arrow_view;
      View tooltipArrowView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowView == null) {
        break missingId;
      }

      id = R.id.tooltip_close_image;
      AppCompatImageView tooltipCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (tooltipCloseImage == null) {
        break missingId;
      }

      id = R.id.tooltip_container;
      ConstraintLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      id = R.id.tooltip_group;
      Group tooltipGroup = ViewBindings.findChildViewById(rootView, id);
      if (tooltipGroup == null) {
        break missingId;
      }

      id = R.id.tooltip_textview;
      AppCompatTextView tooltipTextview = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTextview == null) {
        break missingId;
      }

      id = R.id.top_container_view;
      View topContainerView = ViewBindings.findChildViewById(rootView, id);
      if (topContainerView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; rootView is cast again for the private
      // root field.
      return new PodcastInfoFragmentBinding((SwipeRefreshLayout) rootView,
          buttonContainerFramelayout, deleteButton, emptyViewsGroup, errorImageview,
          infoCountTextview, infoRecyclerview, loadingProgressbar, manageInfoTextview,
          selectedHalfStateImageView, selectedInfoCheckbox, successViewsGroup, swipeToRefresh,
          titleTextview, tooltipArrowView, tooltipCloseImage, tooltipContainer, tooltipGroup,
          tooltipTextview, topContainerView);
    }
    // After a break, id names the missing view. getResourceName turns it into a package:type/entry
    // string, so a missing delete button gives "Missing required view with ID:
    // <package>:id/delete_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
