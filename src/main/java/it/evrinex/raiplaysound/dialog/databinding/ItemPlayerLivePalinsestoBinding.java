/*
 * Binds the item_player_live_palinsesto row layout. It exposes a bottom view, a channel program
 * progress bar, date-interval, description, duration and program-title text, a play image, and two
 * program images that may be absent. inflate builds the tree and hands it to bind. bind verifies
 * the seven required views in field order, lets the two images be null, and throws naming the
 * first missing required view. The resulting binding holds fixed references for the caller to fill
 * in.
 */
package it.evrinex.raiplaysound.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.dialog.R;

public final class ItemPlayerLivePalinsestoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ProgressBar channelProgramProgressProgressbar;

  @NonNull
  public final AppCompatTextView dateIntervalTextview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final AppCompatTextView durationTextview;

  @NonNull
  public final AppCompatImageView playImageview;

  /**
   * Nullable: bind stores null when program_image is absent, so callers must test it before use;
   * programImageview below follows the same rule.
   */
  @Nullable
  public final AppCompatImageView programImage;

  @Nullable
  public final AppCompatImageView programImageview;

  @NonNull
  public final AppCompatTextView programTitleTextview;

  /**
   * Private; the nine child views arrive from bind already null-checked, except the two nullable
   * images.
   */
  private ItemPlayerLivePalinsestoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull ProgressBar channelProgramProgressProgressbar,
      @NonNull AppCompatTextView dateIntervalTextview,
      @NonNull AppCompatTextView descriptionTextview, @NonNull AppCompatTextView durationTextview,
      @NonNull AppCompatImageView playImageview, @Nullable AppCompatImageView programImage,
      @Nullable AppCompatImageView programImageview,
      @NonNull AppCompatTextView programTitleTextview) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.channelProgramProgressProgressbar = channelProgramProgressProgressbar;
    this.dateIntervalTextview = dateIntervalTextview;
    this.descriptionTextview = descriptionTextview;
    this.durationTextview = durationTextview;
    this.playImageview = playImageview;
    this.programImage = programImage;
    this.programImageview = programImageview;
    this.programTitleTextview = programTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerLivePalinsestoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerLivePalinsestoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_player_live_palinsesto, parent, false);
    // When attachToParent is true the root is added to parent before bind runs, so a failing bind
    // leaves it attached. A null parent throws at addView instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerLivePalinsestoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID left in "id".
    int id;
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.channel_program_progress_progressbar;
      // Checked second, after bottom_view; this order decides which ID the error reports when
      // several views are missing.
      ProgressBar channelProgramProgressProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (channelProgramProgressProgressbar == null) {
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

      id = R.id.duration_textview;
      AppCompatTextView durationTextview = ViewBindings.findChildViewById(rootView, id);
      if (durationTextview == null) {
        break missingId;
      }

      id = R.id.play_imageview;
      AppCompatImageView playImageview = ViewBindings.findChildViewById(rootView, id);
      if (playImageview == null) {
        break missingId;
      }

      // Optional views
      id = R.id.program_image;
      // program_image and program_imageview are looked up without a break, so either may be null
      // without stopping the bind.
      AppCompatImageView programImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.program_imageview;
      AppCompatImageView programImageview = ViewBindings.findChildViewById(rootView, id);

      id = R.id.program_title_textview;
      // Example: a tree missing both program_imageview and program_title_textview binds that image
      // as null and fails here, reporting only id/program_title_textview.
      AppCompatTextView programTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (programTitleTextview == null) {
        break missingId;
      }

      // Reached only when all seven required lookups returned non-null.
      return new ItemPlayerLivePalinsestoBinding((ConstraintLayout) rootView, bottomView,
          channelProgramProgressProgressbar, dateIntervalTextview, descriptionTextview,
          durationTextview, playImageview, programImage, programImageview, programTitleTextview);
    }
    // The message carries the resource entry name rather than the raw integer id, so the log shows
    // which child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
