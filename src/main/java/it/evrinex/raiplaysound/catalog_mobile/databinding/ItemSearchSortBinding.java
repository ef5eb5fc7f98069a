/*
 * Wraps the item_search_sort layout in a holder of three text views under a ConstraintLayout root.
 * inflate creates the root view and bind resolves audio_label_textview, filter_textview and
 * total_elements_audio_textview by id in that order. bind returns a holder only when all three are
 * found; otherwise the first missing id is turned into its resource name and thrown in a
 * NullPointerException.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class ItemSearchSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView audioLabelTextview;

  @NonNull
  public final AppCompatTextView filterTextview;

  @NonNull
  public final AppCompatTextView totalElementsAudioTextview;

  private ItemSearchSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView audioLabelTextview, @NonNull AppCompatTextView filterTextview,
      @NonNull AppCompatTextView totalElementsAudioTextview) {
    this.rootView = rootView;
    this.audioLabelTextview = audioLabelTextview;
    this.filterTextview = filterTextview;
    this.totalElementsAudioTextview = totalElementsAudioTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and the addView below
    // attaches when requested.
    View root = inflater.inflate(R.layout.item_search_sort, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSortBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // If filter_textview is the only missing child, the block exits with id set to
    // R.id.filter_textview after audio_label_textview was found.
    missingId: {
      id = R.id.audio_label_textview;
      AppCompatTextView audioLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (audioLabelTextview == null) {
        break missingId;
      }

      id = R.id.filter_textview;
      AppCompatTextView filterTextview = ViewBindings.findChildViewById(rootView, id);
      if (filterTextview == null) {
        break missingId;
      }

      id = R.id.total_elements_audio_textview;
      AppCompatTextView totalElementsAudioTextview = ViewBindings.findChildViewById(rootView, id);
      if (totalElementsAudioTextview == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast needs a ConstraintLayout root.
      return new ItemSearchSortBinding((ConstraintLayout) rootView, audioLabelTextview,
          filterTextview, totalElementsAudioTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
