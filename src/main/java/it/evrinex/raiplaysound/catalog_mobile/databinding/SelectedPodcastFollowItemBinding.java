/*
 * Gives typed access to the views of the selected_podcast_follow_item layout: a checkbox, a plain
 * View, a program image and a title, under a ConstraintLayout root. bind resolves the children in
 * a fixed order and throws on the first absent one. The programRoot field is not a separate child:
 * it is the root view itself.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class SelectedPodcastFollowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final View gradientView;

  @NonNull
  public final AppCompatImageView programImageview;

  @NonNull
  public final ConstraintLayout programRoot;

  @NonNull
  public final AppCompatTextView programTitleTextview;

  private SelectedPodcastFollowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull View gradientView,
      @NonNull AppCompatImageView programImageview, @NonNull ConstraintLayout programRoot,
      @NonNull AppCompatTextView programTitleTextview) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.gradientView = gradientView;
    this.programImageview = programImageview;
    this.programRoot = programRoot;
    this.programTitleTextview = programTitleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedPodcastFollowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, returning a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedPodcastFollowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the item root rather than the parent. Attachment,
    // which needs a non-null parent, is done after.
    View root = inflater.inflate(R.layout.selected_podcast_follow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedPodcastFollowItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the code after the block can name the absent view. The
    // checked order is checkbox, gradient view, program image, title.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      // Typed only as View, so any widget class under this id satisfies the lookup.
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.program_imageview;
      AppCompatImageView programImageview = ViewBindings.findChildViewById(rootView, id);
      if (programImageview == null) {
        break missingId;
      }

      // programRoot is the root itself, not a looked-up child, so it and getRoot() hold the same
      // object. No id is checked for it, so it can never be reported as missing, but a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout programRoot = (ConstraintLayout) rootView;

      id = R.id.program_title_textview;
      AppCompatTextView programTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (programTitleTextview == null) {
        break missingId;
      }

      return new SelectedPodcastFollowItemBinding((ConstraintLayout) rootView, checkbox,
          gradientView, programImageview, programRoot, programTitleTextview);
    }
    // Runs only after a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
