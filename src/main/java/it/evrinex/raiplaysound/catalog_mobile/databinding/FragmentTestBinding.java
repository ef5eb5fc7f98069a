/*
 * Holds references to the three buttons and the text view of the test layout, and is created
 * through inflate or bind. bind checks the four children in order and throws naming the first one
 * missing. On success, the private constructor stores them in final fields.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button exampleButton;

  @NonNull
  public final Button exampleButton2;

  @NonNull
  public final Button exampleButton3;

  @NonNull
  public final TextView exampleTextview;

  private FragmentTestBinding(@NonNull ConstraintLayout rootView, @NonNull Button exampleButton,
      @NonNull Button exampleButton2, @NonNull Button exampleButton3,
      @NonNull TextView exampleTextview) {
    this.rootView = rootView;
    this.exampleButton = exampleButton;
    this.exampleButton2 = exampleButton2;
    this.exampleButton3 = exampleButton3;
    this.exampleTextview = exampleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false; the view is added to parent below only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it at the failing ID. For example, if
    // example_button and example_button2 are found but example_button3 is not, the message names
    // example_button3 and example_textview is never searched.
    missingId: {
      id = R.id.example_button;
      Button exampleButton = ViewBindings.findChildViewById(rootView, id);
      if (exampleButton == null) {
        break missingId;
      }

      id = R.id.example_button2;
      Button exampleButton2 = ViewBindings.findChildViewById(rootView, id);
      if (exampleButton2 == null) {
        break missingId;
      }

      id = R.id.example_button3;
      Button exampleButton3 = ViewBindings.findChildViewById(rootView, id);
      if (exampleButton3 == null) {
        break missingId;
      }

      id = R.id.example_textview;
      TextView exampleTextview = ViewBindings.findChildViewById(rootView, id);
      if (exampleTextview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new FragmentTestBinding((ConstraintLayout) rootView, exampleButton, exampleButton2,
          exampleButton3, exampleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
