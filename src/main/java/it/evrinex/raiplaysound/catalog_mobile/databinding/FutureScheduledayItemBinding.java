/*
 * Holds the views of one future schedule item row: title, program name, description, time left,
 * program image, a remember icon and a bottom view. Callers get it from inflate, which inflates
 * the row layout and passes it to bind, or from bind on an existing row view. bind looks up the
 * seven children in order and either returns a binding with every field set or throws naming the
 * first missing ID.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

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

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FutureScheduledayItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatTextView programDescriptionTextview;

  @NonNull
  public final AppCompatImageView programImage;

  @NonNull
  public final AppCompatTextView programNameTextview;

  @NonNull
  public final AppCompatTextView programTimeLeftTextview;

  @NonNull
  public final AppCompatImageView rememberImageview;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Private; the only caller is bind, which has already rejected any null, so a binding never
   * holds a null field.
   */
  private FutureScheduledayItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull AppCompatTextView programDescriptionTextview,
      @NonNull AppCompatImageView programImage, @NonNull AppCompatTextView programNameTextview,
      @NonNull AppCompatTextView programTimeLeftTextview,
      @NonNull AppCompatImageView rememberImageview, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.programDescriptionTextview = programDescriptionTextview;
    this.programImage = programImage;
    this.programNameTextview = programNameTextview;
    this.programTimeLeftTextview = programTimeLeftTextview;
    this.rememberImageview = rememberImageview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FutureScheduledayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent, the row root's layout_* attributes are not turned
    // into layout params. Use the three-argument form with a parent to get the sizes declared in
    // the layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FutureScheduledayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; attaching is done by hand below only when requested,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.future_scheduleday_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FutureScheduledayItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first and breaks on a null result, so after the block id names the first
    // missing view. For example, a row lacking both program_image and title_textview reports
    // program_image, the earlier of the two.
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.program_description_textview;
      AppCompatTextView programDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (programDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.program_image;
      AppCompatImageView programImage = ViewBindings.findChildViewById(rootView, id);
      if (programImage == null) {
        break missingId;
      }

      id = R.id.program_name_textview;
      AppCompatTextView programNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (programNameTextview == null) {
        break missingId;
      }

      id = R.id.program_time_left_textview;
      AppCompatTextView programTimeLeftTextview = ViewBindings.findChildViewById(rootView, id);
      if (programTimeLeftTextview == null) {
        break missingId;
      }

      id = R.id.remember_imageview;
      AppCompatImageView rememberImageview = ViewBindings.findChildViewById(rootView, id);
      if (rememberImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Casting rootView requires the row's root to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new FutureScheduledayItemBinding((ConstraintLayout) rootView, bottomView,
          programDescriptionTextview, programImage, programNameTextview, programTimeLeftTextview,
          rememberImageview, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
