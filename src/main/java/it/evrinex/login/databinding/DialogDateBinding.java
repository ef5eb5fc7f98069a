/*
 * Binds the dialog_date layout: bind finds the date picker by id and also exposes the root itself
 * as datePickerDialogFragment. It then returns the binding, or throws naming the picker's id when
 * the picker is absent.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.login.R;

public final class DialogDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  /**
   * Refers to the same object as rootView, because bind sets it from the root rather than looking
   * it up.
   */
  @NonNull
  public final ConstraintLayout datePickerDialogFragment;

  private DialogDateBinding(@NonNull ConstraintLayout rootView, @NonNull DatePicker datePicker,
      @NonNull ConstraintLayout datePickerDialogFragment) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.datePickerDialogFragment = datePickerDialogFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so a true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      // The root is reused for this field without a lookup, so only the picker can trigger the
      // missing-view exception; a root that is not a ConstraintLayout throws ClassCastException
      // instead.
      ConstraintLayout datePickerDialogFragment = (ConstraintLayout) rootView;

      return new DialogDateBinding((ConstraintLayout) rootView, datePicker,
          datePickerDialogFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
