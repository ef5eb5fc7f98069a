package it.evrinex.raiplaysound.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import it.evrinex.raiplaysound.common_ui.R;

public final class SimpleBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsContainerConstraintlayout;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final TextView titleTextview;

  private SimpleBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonsContainerConstraintlayout,
      @NonNull TextView descriptionTextview,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.buttonsContainerConstraintlayout = buttonsContainerConstraintlayout;
    this.descriptionTextview = descriptionTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttons_container_constraintlayout;
      ConstraintLayout buttonsContainerConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainerConstraintlayout == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new SimpleBottomDialogBinding((ConstraintLayout) rootView, buttonsContainerConstraintlayout, descriptionTextview, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
