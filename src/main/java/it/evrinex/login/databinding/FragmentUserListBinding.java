/*
 * Gives typed access to the back button, title text and recycler view of the user list layout,
 * whose root is a ConstraintLayout. inflate builds the view tree and passes its root to bind. bind
 * looks up the three ids in order and throws an exception naming the first one that is absent.
 * When all three are found, it hands them to the private constructor.
 */
package it.evrinex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.login.R;

public final class FragmentUserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton imgBtnLoginInputBack;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RecyclerView userListRecycler;

  private FragmentUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton imgBtnLoginInputBack, @NonNull AppCompatTextView title,
      @NonNull RecyclerView userListRecycler) {
    this.rootView = rootView;
    this.imgBtnLoginInputBack = imgBtnLoginInputBack;
    this.title = title;
    this.userListRecycler = userListRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the new root, not parent. With
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null. If both the back button and the title are absent, the
      // message names only imgBtn_LoginInput_back.
      id = R.id.imgBtn_LoginInput_back;
      AppCompatImageButton imgBtnLoginInputBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnLoginInputBack == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_list_recycler;
      RecyclerView userListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (userListRecycler == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all three views are found, and it throws
      // ClassCastException for any other root type.
      return new FragmentUserListBinding((ConstraintLayout) rootView, imgBtnLoginInputBack, title,
          userListRecycler);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
