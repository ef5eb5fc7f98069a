/*
 * Gives typed access to the all-channels fragment layout: its root, a progress bar and a recycler
 * view. Either inflate overload builds the view tree and hands it to bind. bind can also be called
 * alone on a tree inflated elsewhere. It resolves each required child once and throws as soon as
 * one is absent.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentAllChannelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar allChannelProgressbar;

  @NonNull
  public final RecyclerView allChannelRecyclerview;

  private FragmentAllChannelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar allChannelProgressbar, @NonNull RecyclerView allChannelRecyclerview) {
    this.rootView = rootView;
    this.allChannelProgressbar = allChannelProgressbar;
    this.allChannelRecyclerview = allChannelRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached so the attachToParent flag below alone decides attachment.
    View root = inflater.inflate(R.layout.fragment_all_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllChannelsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before every lookup so that, after a break, it still holds the id of the
      // view that was not found.
      id = R.id.all_channel_progressbar;
      ProgressBar allChannelProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (allChannelProgressbar == null) {
        break missingId;
      }

      id = R.id.all_channel_recyclerview;
      RecyclerView allChannelRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (allChannelRecyclerview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new FragmentAllChannelsBinding((ConstraintLayout) rootView, allChannelProgressbar,
          allChannelRecyclerview);
    }
    // Reached only through a break; getResourceName turns the int into package:type/name form, so
    // a missing list gives a message ending in id/all_channel_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
