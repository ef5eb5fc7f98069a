/*
 * Wraps the item_search_podcast layout in a holder of two text views and a RecyclerView under a
 * ConstraintLayout root. Both inflate overloads inflate the root without attaching and hand it to
 * bind. bind resolves the label, the RecyclerView and the total-elements text view by id in that
 * order. A holder is built only when all three are found, so its public fields are never null; a
 * missing one makes bind throw a NullPointerException with its resource name.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class ItemSearchPodcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView podcastLabelTextview;

  @NonNull
  public final RecyclerView podcastRecyclerview;

  @NonNull
  public final AppCompatTextView totalElementsPodcastTextview;

  private ItemSearchPodcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView podcastLabelTextview, @NonNull RecyclerView podcastRecyclerview,
      @NonNull AppCompatTextView totalElementsPodcastTextview) {
    this.rootView = rootView;
    this.podcastLabelTextview = podcastLabelTextview;
    this.podcastRecyclerview = podcastRecyclerview;
    this.totalElementsPodcastTextview = totalElementsPodcastTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.item_search_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPodcastBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Example: the label is found but podcast_recyclerview is missing, so the break leaves id at
    // R.id.podcast_recyclerview and total_elements_podcast_textview is never searched.
    missingId: {
      id = R.id.podcast_label_textview;
      AppCompatTextView podcastLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (podcastLabelTextview == null) {
        break missingId;
      }

      id = R.id.podcast_recyclerview;
      RecyclerView podcastRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (podcastRecyclerview == null) {
        break missingId;
      }

      id = R.id.total_elements_podcast_textview;
      AppCompatTextView totalElementsPodcastTextview = ViewBindings.findChildViewById(rootView, id);
      if (totalElementsPodcastTextview == null) {
        break missingId;
      }

      // Unchecked cast to ConstraintLayout; another root type throws ClassCastException.
      return new ItemSearchPodcastBinding((ConstraintLayout) rootView, podcastLabelTextview,
          podcastRecyclerview, totalElementsPodcastTextview);
    }
    // Converts the numeric id into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
