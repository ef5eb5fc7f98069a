/*
 * Binds the program_item_grid layout to typed view references. inflate builds the view tree from
 * the layout and passes its root to bind, which looks up each required child by ID and wraps them,
 * with the root, in one holder whose fields never change. Callers can also call bind directly on a
 * view they already have.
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

public final class ProgramItemGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView programDescriptionTextview;

  @NonNull
  public final AppCompatImageView programImageview;

  @NonNull
  public final ConstraintLayout programRoot;

  @NonNull
  public final AppCompatTextView programTitleTextview;

  private ProgramItemGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView programDescriptionTextview,
      @NonNull AppCompatImageView programImageview, @NonNull ConstraintLayout programRoot,
      @NonNull AppCompatTextView programTitleTextview) {
    this.rootView = rootView;
    this.programDescriptionTextview = programDescriptionTextview;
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
  public static ProgramItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent, while parent still
    // supplies layout parameters; attaching, when asked, is done separately below.
    View root = inflater.inflate(R.layout.program_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramItemGridBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labelled block leaves id naming
    // the first missing child, checked in the order description, image, title.
    missingId: {
      id = R.id.program_description_textview;
      AppCompatTextView programDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (programDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.program_imageview;
      AppCompatImageView programImageview = ViewBindings.findChildViewById(rootView, id);
      if (programImageview == null) {
        break missingId;
      }

      // The root itself serves as programRoot, so it and getRoot return the same object; the cast
      // fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout programRoot = (ConstraintLayout) rootView;

      id = R.id.program_title_textview;
      AppCompatTextView programTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (programTitleTextview == null) {
        break missingId;
      }

      return new ProgramItemGridBinding((ConstraintLayout) rootView,
          programDescriptionTextview, programImageview, programRoot, programTitleTextview);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
