/*
 * Wraps the channel_item layout so callers reach its ten child views through typed final fields
 * instead of repeated findViewById calls. Either inflate overload creates the view tree and hands
 * it to bind, or an already inflated tree goes straight to bind. bind resolves the children in a
 * fixed order and builds the object only when all are found; otherwise it throws, naming the first
 * missing id. Every reference is set once in the private constructor and never changes afterwards.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class ChannelItemBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final Guideline channelGuideline;

  /**
   * Setting visibility on this Group applies it to every view the Group references in the layout,
   * so those views can be shown or hidden together.
   */
  @NonNull
  public final Group channelInformationGroup;

  @NonNull
  public final AppCompatImageView channelPlayImageview;

  @NonNull
  public final AppCompatTextView channelProgramDescriptionTextview;

  @NonNull
  public final AppCompatImageView channelProgramImage;

  @NonNull
  public final AppCompatTextView channelProgramNameTextview;

  @NonNull
  public final ProgressBar channelProgramProgressProgressbar;

  @NonNull
  public final AppCompatTextView channelProgramTimeLeftTextview;

  @NonNull
  public final AppCompatTextView channelTitleTextview;

  private ChannelItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull Guideline channelGuideline, @NonNull Group channelInformationGroup,
      @NonNull AppCompatImageView channelPlayImageview,
      @NonNull AppCompatTextView channelProgramDescriptionTextview,
      @NonNull AppCompatImageView channelProgramImage,
      @NonNull AppCompatTextView channelProgramNameTextview,
      @NonNull ProgressBar channelProgramProgressProgressbar,
      @NonNull AppCompatTextView channelProgramTimeLeftTextview,
      @NonNull AppCompatTextView channelTitleTextview) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.channelGuideline = channelGuideline;
    this.channelInformationGroup = channelInformationGroup;
    this.channelPlayImageview = channelPlayImageview;
    this.channelProgramDescriptionTextview = channelProgramDescriptionTextview;
    this.channelProgramImage = channelProgramImage;
    this.channelProgramNameTextview = channelProgramNameTextview;
    this.channelProgramProgressProgressbar = channelProgramProgressProgressbar;
    this.channelProgramTimeLeftTextview = channelProgramTimeLeftTextview;
    this.channelTitleTextview = channelTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into LayoutParams until something
   * later adds the root to a container.
   */
  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that parent only supplies LayoutParams, and attaching
    // is done below with addView. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout that lacks a required id throws
    // here even after addView has already put the root into parent.
    return bind(root);
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the error path below with id still holding the absent view's
    // id; reaching the return means all ten were found.
    missingId: {
      id = R.id.bottom_view;
      // Lookups follow declaration order, so if both bottom_view and channel_title_textview were
      // absent, the error names bottom_view.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.channel_guideline;
      Guideline channelGuideline = ViewBindings.findChildViewById(rootView, id);
      if (channelGuideline == null) {
        break missingId;
      }

      id = R.id.channel_information_group;
      Group channelInformationGroup = ViewBindings.findChildViewById(rootView, id);
      if (channelInformationGroup == null) {
        break missingId;
      }

      id = R.id.channel_play_imageview;
      AppCompatImageView channelPlayImageview = ViewBindings.findChildViewById(rootView, id);
      if (channelPlayImageview == null) {
        break missingId;
      }

      id = R.id.channel_program_description_textview;
      AppCompatTextView channelProgramDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.channel_program_image;
      AppCompatImageView channelProgramImage = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramImage == null) {
        break missingId;
      }

      id = R.id.channel_program_name_textview;
      AppCompatTextView channelProgramNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramNameTextview == null) {
        break missingId;
      }

      id = R.id.channel_program_progress_progressbar;
      ProgressBar channelProgramProgressProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramProgressProgressbar == null) {
        break missingId;
      }

      id = R.id.channel_program_time_left_textview;
      AppCompatTextView channelProgramTimeLeftTextview = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramTimeLeftTextview == null) {
        break missingId;
      }

      id = R.id.channel_title_textview;
      AppCompatTextView channelTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (channelTitleTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout, for
      // example one of the item's children instead of its root.
      return new ChannelItemBinding((ConstraintLayout) rootView, bottomView, channelGuideline,
          channelInformationGroup, channelPlayImageview, channelProgramDescriptionTextview,
          channelProgramImage, channelProgramNameTextview, channelProgramProgressProgressbar,
          channelProgramTimeLeftTextview, channelTitleTextview);
    }
    // getResourceName turns the numeric id into its full resource name, ending in id/ and the
    // entry, such as id/bottom_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller gets either a binding whose every field is
    // set or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
