/*
 * Gives typed access to the views of the top10_item layout: the ConstraintLayout root, a program
 * image and a text view for the position. bind resolves the two children by id and throws on the
 * first absent one. The itemHomePortrait field holds the root itself, so it needs no lookup.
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

public final class Top10ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemHomePortrait;

  @NonNull
  public final AppCompatImageView programImageView;

  @NonNull
  public final AppCompatTextView top10Pos;

  private Top10ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemHomePortrait, @NonNull AppCompatImageView programImageView,
      @NonNull AppCompatTextView top10Pos) {
    this.rootView = rootView;
    this.itemHomePortrait = itemHomePortrait;
    this.programImageView = programImageView;
    this.top10Pos = top10Pos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Top10ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Top10ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind expects. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.top10_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Top10ItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // itemHomePortrait is the root cast to ConstraintLayout, not a looked-up child, so it and
      // getRoot() return the same object. A root of another type throws ClassCastException before
      // any id is checked.
      ConstraintLayout itemHomePortrait = (ConstraintLayout) rootView;

      // The image is looked up before the position text, so if both are absent the error names
      // program_imageView.
      id = R.id.program_imageView;
      AppCompatImageView programImageView = ViewBindings.findChildViewById(rootView, id);
      if (programImageView == null) {
        break missingId;
      }

      id = R.id.top10_pos;
      AppCompatTextView top10Pos = ViewBindings.findChildViewById(rootView, id);
      if (top10Pos == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root appears twice, once as rootView and once
      // as itemHomePortrait.
      return new Top10ItemBinding((ConstraintLayout) rootView, itemHomePortrait, programImageView,
          top10Pos);
    }
    // Example: if only top10_pos is absent, id still holds R.id.top10_pos and the message ends
    // with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
