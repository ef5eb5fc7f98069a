/*
 * Holds typed references to the two text views of the program_time_dialog layout and its
 * ConstraintLayout root. Both static inflate paths end in bind, which looks the children up by ID
 * and fails fast when either is absent.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class ProgramTimeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final AppCompatTextView titleTextview;

  private ProgramTimeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionTextview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.descriptionTextview = descriptionTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching, leaving the caller to place
    // getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.program_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramTimeDialogBinding bind(@NonNull View rootView) {
    int id;
    // description_textview is looked up before title_textview, so when both are missing the error
    // names the description.
    missingId: {
      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Both children were found, so every field of the new holder is non-null; the root cast
      // expects a ConstraintLayout root element.
      return new ProgramTimeDialogBinding((ConstraintLayout) rootView, descriptionTextview,
          titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, so when only the title is absent it
    // ends in id/title_textview.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
