/*
 * Gives typed access to the channel highlights fragment layout: its ConstraintLayout root, a
 * progress bar and a recycler view. Either inflate overload builds the tree and calls bind. bind
 * can also take a tree from elsewhere. It looks up both children in order and throws for the first
 * one missing.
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

public final class FragmentChannelHighlightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar channelHighlightProgressbar;

  @NonNull
  public final RecyclerView channelHighlightsRecyclerview;

  private FragmentChannelHighlightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar channelHighlightProgressbar,
      @NonNull RecyclerView channelHighlightsRecyclerview) {
    this.rootView = rootView;
    this.channelHighlightProgressbar = channelHighlightProgressbar;
    this.channelHighlightsRecyclerview = channelHighlightsRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelHighlightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelHighlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root joins it solely through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_channel_highlights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelHighlightsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The progress bar is checked first, so a tree missing both children reports
      // channel_highlight_progressbar.
      id = R.id.channel_highlight_progressbar;
      ProgressBar channelHighlightProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (channelHighlightProgressbar == null) {
        break missingId;
      }

      id = R.id.channel_highlights_recyclerview;
      // A view with this id that is not a RecyclerView fails with a ClassCastException on
      // assignment instead of reaching the null check.
      RecyclerView channelHighlightsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (channelHighlightsRecyclerview == null) {
        break missingId;
      }

      // Runs only after both lookups succeed, so neither field is ever null; a root that is not a
      // ConstraintLayout fails this cast.
      return new FragmentChannelHighlightsBinding((ConstraintLayout) rootView,
          channelHighlightProgressbar, channelHighlightsRecyclerview);
    }
    // id still holds the id that failed; getResourceName expands it to package:id/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
