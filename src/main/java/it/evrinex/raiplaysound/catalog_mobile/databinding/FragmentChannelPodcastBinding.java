/*
 * Wraps the fragment_channel_podcast layout. inflate builds it and passes the root to bind, which
 * fetches the progress bar, recycler view and filter button by id and returns them in one holder
 * with final fields, or throws if any is absent. Callers show getRoot and work with the public
 * fields.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentChannelPodcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar channelPodcastProgressbar;

  @NonNull
  public final RecyclerView channelPodcastRecyclerview;

  @NonNull
  public final AppCompatButton filterButton;

  /**
   * Private, so bind is the only way to get an instance, and every field has already passed its
   * null check.
   */
  private FragmentChannelPodcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar channelPodcastProgressbar,
      @NonNull RecyclerView channelPodcastRecyclerview, @NonNull AppCompatButton filterButton) {
    this.rootView = rootView;
    this.channelPodcastProgressbar = channelPodcastProgressbar;
    this.channelPodcastRecyclerview = channelPodcastRecyclerview;
    this.filterButton = filterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root; when attachToParent is
    // true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_channel_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPodcastBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // Lookups run in the order written and stop at the first null; for example, a layout lacking
    // both channel_podcast_recyclerview and filter_button reports only the recycler view.
    missingId: {
      id = R.id.channel_podcast_progressbar;
      // The result type is inferred from the declared variable, so a view of another class under
      // this id fails with ClassCastException rather than returning null.
      ProgressBar channelPodcastProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (channelPodcastProgressbar == null) {
        break missingId;
      }

      id = R.id.channel_podcast_recyclerview;
      RecyclerView channelPodcastRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (channelPodcastRecyclerview == null) {
        break missingId;
      }

      id = R.id.filter_button;
      AppCompatButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      return new FragmentChannelPodcastBinding((ConstraintLayout) rootView,
          channelPodcastProgressbar, channelPodcastRecyclerview, filterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
