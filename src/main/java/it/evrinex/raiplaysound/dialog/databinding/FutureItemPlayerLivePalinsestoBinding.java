/*
 * Binds the future_item_player_live_palinsesto layout: a bottom view; date-interval, description
 * and program-title text; a remember image and text; and two program image views that may be
 * absent. inflate builds the tree and passes it to bind. bind checks the six required views in
 * field order, stores the two images as null when they are missing, and throws naming the first
 * absent required view. Fields are final and are set once by the private constructor.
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

public final class FutureItemPlayerLivePalinsestoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying the bottom_view ID is accepted.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatTextView dateIntervalTextview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  /**
   * programImage and programImageview are the two nullable fields. Either, both or neither may be
   * present in a given tree, and bind accepts every combination, so callers must null-check each
   * one.
   */
  @Nullable
  public final AppCompatImageView programImage;

  @Nullable
  public final AppCompatImageView programImageview;

  @NonNull
  public final AppCompatTextView programTitleTextview;

  @NonNull
  public final AppCompatImageView rememberImageview;

  @NonNull
  public final AppCompatTextView rememberTextview;

  private FutureItemPlayerLivePalinsestoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull AppCompatTextView dateIntervalTextview,
      @NonNull AppCompatTextView descriptionTextview, @Nullable AppCompatImageView programImage,
      @Nullable AppCompatImageView programImageview,
      @NonNull AppCompatTextView programTitleTextview,
      @NonNull AppCompatImageView rememberImageview,
      @NonNull AppCompatTextView rememberTextview) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.dateIntervalTextview = dateIntervalTextview;
    this.descriptionTextview = descriptionTextview;
    this.programImage = programImage;
    this.programImageview = programImageview;
    this.programTitleTextview = programTitleTextview;
    this.rememberImageview = rememberImageview;
    this.rememberTextview = rememberTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FutureItemPlayerLivePalinsestoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FutureItemPlayerLivePalinsestoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies the LayoutParams type here; the tree is attached, if at
    // all, by the step below.
    View root = inflater.inflate(R.layout.future_item_player_live_palinsesto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FutureItemPlayerLivePalinsestoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID left in "id".
    int id;
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.date_interval_textview;
      AppCompatTextView dateIntervalTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateIntervalTextview == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      // Optional views
      id = R.id.program_image;
      // Neither image lookup can break out of the block, so the tree binds even with both images
      // null. id is reassigned to R.id.program_title_textview right after, which keeps the error
      // report accurate.
      AppCompatImageView programImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.program_imageview;
      AppCompatImageView programImageview = ViewBindings.findChildViewById(rootView, id);

      id = R.id.program_title_textview;
      AppCompatTextView programTitleTextview = ViewBindings.findChildViewById(rootView, id);
      // Example: a tree holding every view except program_title_textview passes the first three
      // checks, skips the images without checking them, and breaks here with id set to
      // R.id.program_title_textview.
      if (programTitleTextview == null) {
        break missingId;
      }

      id = R.id.remember_imageview;
      AppCompatImageView rememberImageview = ViewBindings.findChildViewById(rootView, id);
      if (rememberImageview == null) {
        break missingId;
      }

      id = R.id.remember_textview;
      AppCompatTextView rememberTextview = ViewBindings.findChildViewById(rootView, id);
      if (rememberTextview == null) {
        break missingId;
      }

      // All six required views are non-null on reaching this line.
      return new FutureItemPlayerLivePalinsestoBinding((ConstraintLayout) rootView, bottomView,
          dateIntervalTextview, descriptionTextview, programImage, programImageview,
          programTitleTextview, rememberImageview, rememberTextview);
    }
    // The resource name is looked up only on this failure path, so a successful bind never queries
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
