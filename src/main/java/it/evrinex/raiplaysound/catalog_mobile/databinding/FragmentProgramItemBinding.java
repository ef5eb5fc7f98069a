/*
 * Binds the fragment_program_item layout's views to typed fields so callers can use them directly.
 * The inflate overloads inflate the layout and pass its root to bind. bind first does one optional
 * lookup for the barrier and then checks each required child in a fixed order. It wraps the
 * included header in a PageHeaderBinding and builds the instance only after every required view
 * has been found. The first required view that is missing stops binding with a
 * NullPointerException naming its id. Unlike the other bindings, the root is kept as a plain View,
 * so no cast is made on it.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentProgramItemBinding implements ViewBinding {
  /**
   * Typed as plain View: bind passes the root through uncast, so the layout root may be any view
   * type.
   */
  @NonNull
  private final View rootView;

  /**
   * This is the only field that may be null, because bind looks it up without a presence check.
   * Callers must null-test it before use.
   */
  @Nullable
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView blurLayerImageview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final AppCompatImageButton followButton;

  @NonNull
  public final ProgressBar followProgressbar;

  @NonNull
  public final AppCompatTextView followTextview;

  @NonNull
  public final AppCompatButton gotoLiveButton;

  @NonNull
  public final AppCompatImageView gradientLayerImageview;

  /**
   * This holds the binding built over the included header view rather than the view, so the
   * header's children are reached through this object.
   */
  @NonNull
  public final PageHeaderBinding headerLayout;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final AppCompatImageView logoChannelImageview;

  @NonNull
  public final AppCompatTextView otherLabelTextview;

  /**
   * Typed as FrameLayout, so only the FrameLayout API is available through this field.
   */
  @NonNull
  public final FrameLayout pageViewpager;

  @NonNull
  public final AppCompatImageView programImageview;

  @NonNull
  public final NestedScrollView rootNestedscrollview;

  @NonNull
  public final TabLayout sectionTablayout;

  @NonNull
  public final AppCompatImageButton shareButton;

  @NonNull
  public final AppCompatTextView shareTextview;

  @NonNull
  public final AppCompatTextView timeTextview;

  @NonNull
  public final AppCompatTextView titlePlaylistNameTextview;

  @NonNull
  public final AppCompatTextView titleTextview;

  @NonNull
  public final View tooltipArrowView;

  @NonNull
  public final AppCompatImageView tooltipCloseImage;

  /**
   * The tooltip's own ConstraintLayout. It is one of the looked-up children, not the root.
   */
  @NonNull
  public final ConstraintLayout tooltipContainer;

  /**
   * A ConstraintLayout Group: a visibility set on it is applied to every view it references, so
   * the tooltip's views can be shown or hidden together.
   */
  @NonNull
  public final Group tooltipGroup;

  @NonNull
  public final AppCompatTextView tooltipTextview;

  /**
   * Private, and called only from bind once every required lookup has succeeded; barrier is the
   * only argument that can be null.
   */
  private FragmentProgramItemBinding(@NonNull View rootView, @Nullable Barrier barrier,
      @NonNull AppCompatImageView blurLayerImageview,
      @NonNull AppCompatTextView descriptionTextview,
      @NonNull AppCompatImageButton followButton, @NonNull ProgressBar followProgressbar,
      @NonNull AppCompatTextView followTextview, @NonNull AppCompatButton gotoLiveButton,
      @NonNull AppCompatImageView gradientLayerImageview, @NonNull PageHeaderBinding headerLayout,
      @NonNull ProgressBar loadingProgressbar, @NonNull AppCompatImageView logoChannelImageview,
      @NonNull AppCompatTextView otherLabelTextview, @NonNull FrameLayout pageViewpager,
      @NonNull AppCompatImageView programImageview,
      @NonNull NestedScrollView rootNestedscrollview, @NonNull TabLayout sectionTablayout,
      @NonNull AppCompatImageButton shareButton, @NonNull AppCompatTextView shareTextview,
      @NonNull AppCompatTextView timeTextview,
      @NonNull AppCompatTextView titlePlaylistNameTextview,
      @NonNull AppCompatTextView titleTextview, @NonNull View tooltipArrowView,
      @NonNull AppCompatImageView tooltipCloseImage, @NonNull ConstraintLayout tooltipContainer,
      @NonNull Group tooltipGroup, @NonNull AppCompatTextView tooltipTextview) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.blurLayerImageview = blurLayerImageview;
    this.descriptionTextview = descriptionTextview;
    this.followButton = followButton;
    this.followProgressbar = followProgressbar;
    this.followTextview = followTextview;
    this.gotoLiveButton = gotoLiveButton;
    this.gradientLayerImageview = gradientLayerImageview;
    this.headerLayout = headerLayout;
    this.loadingProgressbar = loadingProgressbar;
    this.logoChannelImageview = logoChannelImageview;
    this.otherLabelTextview = otherLabelTextview;
    this.pageViewpager = pageViewpager;
    this.programImageview = programImageview;
    this.rootNestedscrollview = rootNestedscrollview;
    this.sectionTablayout = sectionTablayout;
    this.shareButton = shareButton;
    this.shareTextview = shareTextview;
    this.timeTextview = timeTextview;
    this.titlePlaylistNameTextview = titlePlaylistNameTextview;
    this.titleTextview = titleTextview;
    this.tooltipArrowView = tooltipArrowView;
    this.tooltipCloseImage = tooltipCloseImage;
    this.tooltipContainer = tooltipContainer;
    this.tooltipGroup = tooltipGroup;
    this.tooltipTextview = tooltipTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against a container and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent; the
    // parent is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_program_item, parent, false);
    // This needs a non-null parent; with a null parent and a true flag, addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current required lookup, so after a break the error path knows which
    // view was missing.
    int id;
    // Each required lookup stores its id, finds the view, and breaks out on null. The block exits
    // only through that break or through the final return.
    missingId: {
      // The barrier is optional and may be absent from the layout.
      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);

      // From here on, id is set before each lookup. The barrier lookup above never sets id and
      // never breaks, so a missing barrier is never reported.
      id = R.id.blur_layer_imageview;
      AppCompatImageView blurLayerImageview = ViewBindings.findChildViewById(rootView, id);
      if (blurLayerImageview == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.follow_button;
      AppCompatImageButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.follow_progressbar;
      ProgressBar followProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (followProgressbar == null) {
        break missingId;
      }

      id = R.id.follow_textview;
      AppCompatTextView followTextview = ViewBindings.findChildViewById(rootView, id);
      if (followTextview == null) {
        break missingId;
      }

      id = R.id.goto_live_button;
      AppCompatButton gotoLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoLiveButton == null) {
        break missingId;
      }

      id = R.id.gradient_layer_imageview;
      AppCompatImageView gradientLayerImageview = ViewBindings.findChildViewById(rootView, id);
      if (gradientLayerImageview == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Built immediately after the header view is found; an error raised inside
      // PageHeaderBinding.bind propagates from this call instead of going through the missingId
      // path.
      PageHeaderBinding binding_headerLayout = PageHeaderBinding.bind(headerLayout);

      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.logo_channel_imageview;
      AppCompatImageView logoChannelImageview = ViewBindings.findChildViewById(rootView, id);
      if (logoChannelImageview == null) {
        break missingId;
      }

      id = R.id.other_label_textview;
      AppCompatTextView otherLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (otherLabelTextview == null) {
        break missingId;
      }

      id = R.id.page_viewpager;
      FrameLayout pageViewpager = ViewBindings.findChildViewById(rootView, id);
      if (pageViewpager == null) {
        break missingId;
      }

      id = R.id.program_imageview;
      AppCompatImageView programImageview = ViewBindings.findChildViewById(rootView, id);
      if (programImageview == null) {
        break missingId;
      }

      // Found among rootView's children like the others, so it is a separate view from the root
      // field.
      id = R.id.root_nestedscrollview;
      NestedScrollView rootNestedscrollview = ViewBindings.findChildViewById(rootView, id);
      if (rootNestedscrollview == null) {
        break missingId;
      }

      id = R.id.section_tablayout;
      TabLayout sectionTablayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionTablayout == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_textview;
      AppCompatTextView shareTextview = ViewBindings.findChildViewById(rootView, id);
      if (shareTextview == null) {
        break missingId;
      }

      id = R.id.time_textview;
      AppCompatTextView timeTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeTextview == null) {
        break missingId;
      }

      id = R.id.title_playlist_name_textview;
      AppCompatTextView titlePlaylistNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaylistNameTextview == null) {
        break missingId;
      }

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

      // The root is passed uncast, so this step cannot throw ClassCastException whatever the
      // root's type.
      return new FragmentProgramItemBinding(rootView, barrier, blurLayerImageview,
          descriptionTextview, followButton, followProgressbar, followTextview, gotoLiveButton,
          gradientLayerImageview, binding_headerLayout, loadingProgressbar, logoChannelImageview,
          otherLabelTextview, pageViewpager, programImageview, rootNestedscrollview,
          sectionTablayout, shareButton, shareTextview, timeTextview, titlePlaylistNameTextview,
          titleTextview, tooltipArrowView, tooltipCloseImage, tooltipContainer, tooltipGroup,
          tooltipTextview);
    }
    // Example: if tooltip_group and tooltip_textview are both missing, the block exits at
    // tooltip_group, so only that name, in package:id/tooltip_group form, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used for a layout that does not match these lookups; this is the
    // only failure bind raises itself, apart from errors thrown by the header binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
