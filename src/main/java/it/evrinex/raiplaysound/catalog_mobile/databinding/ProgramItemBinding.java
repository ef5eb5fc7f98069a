/*
 * Binds the program_item layout: a ConstraintLayout root holding an image and a title text.
 * inflate inflates the layout and feeds its root to bind. bind resolves the two children by id and
 * reuses the root itself as programRoot. It throws a NullPointerException naming the first id it
 * cannot find.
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

public final class ProgramItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView programImageview;

  /**
   * Same object as the private rootView; being public, it lets the root be reached as a named
   * field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout programRoot;

  @NonNull
  public final AppCompatTextView programTitleTextview;

  private ProgramItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView programImageview, @NonNull ConstraintLayout programRoot,
      @NonNull AppCompatTextView programTitleTextview) {
    this.rootView = rootView;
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
  public static ProgramItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the layout root is returned. addView attaches it only when asked,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.program_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.program_imageview;
      AppCompatImageView programImageview = ViewBindings.findChildViewById(rootView, id);
      if (programImageview == null) {
        break missingId;
      }

      // programRoot is the root itself, so it is cast rather than searched for among the children
      // and needs no null check. A root of another type throws ClassCastException here.
      ConstraintLayout programRoot = (ConstraintLayout) rootView;

      id = R.id.program_title_textview;
      AppCompatTextView programTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (programTitleTextview == null) {
        break missingId;
      }

      return new ProgramItemBinding((ConstraintLayout) rootView, programImageview, programRoot,
          programTitleTextview);
    }
    // After a break, id holds program_imageview or program_title_textview, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
