/*
 * Binds the select_bookmark_item layout to typed fields: the checkbox, the count, description and
 * go-to-bookmark texts, and the title. inflate turns R.layout.select_bookmark_item into a view
 * tree and hands its root to bind. bind resolves the five children in a fixed order and only then
 * calls the private constructor, so a returned binding never has a null view. Code that already
 * holds an inflated view can call bind directly and skip inflate.
 */
package it.evrinex.raiplaysound.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.dialog.R;

public final class SelectBookmarkItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, the ViewBinding accessor for the layout's top-level
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final AppCompatTextView countTextview;

  @NonNull
  public final AppCompatTextView descriptionTextview;

  @NonNull
  public final AppCompatTextView goToBookmarkTextview;

  @NonNull
  public final AppCompatTextView titleTextview;

  private SelectBookmarkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull AppCompatTextView countTextview,
      @NonNull AppCompatTextView descriptionTextview,
      @NonNull AppCompatTextView goToBookmarkTextview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.countTextview = countTextview;
    this.descriptionTextview = descriptionTextview;
    this.goToBookmarkTextview = goToBookmarkTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectBookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no layout params from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectBookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_bookmark_item, parent, false);
    // Adding the view here, after inflating it detached, ends with the same tree as attachToRoot
    // true. It also keeps root pointing at the layout itself, which is the view bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectBookmarkItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.count_textview;
      AppCompatTextView countTextview = ViewBindings.findChildViewById(rootView, id);
      if (countTextview == null) {
        break missingId;
      }

      id = R.id.description_textview;
      AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.go_to_bookmark_textview;
      AppCompatTextView goToBookmarkTextview = ViewBindings.findChildViewById(rootView, id);
      if (goToBookmarkTextview == null) {
        break missingId;
      }

      // title_textview is tried last. A layout missing both the checkbox and the title reports
      // only checkbox, because the block is left at the first null.
      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new SelectBookmarkItemBinding((ConstraintLayout) rootView, checkbox, countTextview,
          descriptionTextview, goToBookmarkTextview, titleTextview);
    }
    // Only a break reaches this line, so id is the first missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
