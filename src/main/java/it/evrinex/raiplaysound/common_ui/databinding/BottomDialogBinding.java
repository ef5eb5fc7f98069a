/*
 * Binds the bottom_dialog layout: a ConstraintLayout root with a nested button container, a
 * RecyclerView and a title TextView. The inflate overloads build the view tree from the layout
 * resource, and bind resolves the three children by ID into public final fields. A caller that
 * already holds the inflated root can skip inflate and call bind itself. Either a complete binding
 * is returned or an exception is thrown, so no field is ever null.
 */
package it.evrinex.raiplaysound.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.common_ui.R;

public final class BottomDialogBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; it is cast from the View passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsContainerConstraintlayout;

  @NonNull
  public final RecyclerView listRecyclerview;

  @NonNull
  public final TextView titleTextview;

  private BottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonsContainerConstraintlayout,
      @NonNull RecyclerView listRecyclerview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.buttonsContainerConstraintlayout = buttonsContainerConstraintlayout;
    this.listRecyclerview = listRecyclerview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching; parent is used only to produce
    // LayoutParams.
    View root = inflater.inflate(R.layout.bottom_dialog, parent, false);
    // parent must not be null when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by ID.
    int id;
    // Lookups run in field order, so with several views missing only the first one in this
    // sequence is named in the exception.
    missingId: {
      id = R.id.buttons_container_constraintlayout;
      ConstraintLayout buttonsContainerConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainerConstraintlayout == null) {
        break missingId;
      }

      id = R.id.list_recyclerview;
      RecyclerView listRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new BottomDialogBinding((ConstraintLayout) rootView, buttonsContainerConstraintlayout,
          listRecyclerview, titleTextview);
    }
    // id holds the ID of the lookup that broke the block, for example R.id.list_recyclerview when
    // only the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
