/*
 * Holds typed references to the views of the fragment_playlist_list layout: an action button and a
 * cancel button inside a button container, a RecyclerView, a progress bar and a title. Callers get
 * an instance from inflate, which builds the view tree and hands it to bind, or from bind directly
 * on an existing tree. bind looks up each child by ID and fails fast if any is missing, so every
 * public field of a returned instance is non-null. The root view is reached through getRoot.
 */
package it.evrinex.raiplaysound.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.dialog.R;

public final class FragmentPlaylistListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final LinearLayout buttonContainerLinearlayout;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final RecyclerView listRecyclerview;

  @NonNull
  public final ProgressBar playlistProgressbar;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Private, so an instance can only be built by bind, which has already checked each view against
   * null.
   */
  private FragmentPlaylistListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull LinearLayout buttonContainerLinearlayout,
      @NonNull AppCompatButton cancelButton, @NonNull RecyclerView listRecyclerview,
      @NonNull ProgressBar playlistProgressbar, @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.buttonContainerLinearlayout = buttonContainerLinearlayout;
    this.cancelButton = cancelButton;
    this.listRecyclerview = listRecyclerview;
    this.playlistProgressbar = playlistProgressbar;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no LayoutParams from a container, so the layout's
    // root width and height attributes take effect only once the view is added somewhere that
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent build the root's
    // LayoutParams while the inflater still returns the layout's own root, not the parent, which
    // is what bind needs. If attachToParent is true and parent is null, the addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_playlist_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID left in "id".
    int id;
    missingId: {
      id = R.id.action_button;
      // findChildViewById searches the views beneath rootView and skips rootView itself.
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.button_container_linearlayout;
      LinearLayout buttonContainerLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerLinearlayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.list_recyclerview;
      RecyclerView listRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerview == null) {
        break missingId;
      }

      id = R.id.playlist_progressbar;
      ProgressBar playlistProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (playlistProgressbar == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a tree whose root is not a
      // ConstraintLayout, even after every child has been found.
      return new FragmentPlaylistListBinding((ConstraintLayout) rootView, actionButton,
          buttonContainerLinearlayout, cancelButton, listRecyclerview, playlistProgressbar,
          titleTextview);
    }
    // Example: if list_recyclerview is absent, id still holds R.id.list_recyclerview, so the
    // message ends in id/list_recyclerview, because getResourceName returns the package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
