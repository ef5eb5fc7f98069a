/*
 * Gives typed access to the audio item list fragment layout: a filter label, the list, a load-more
 * footer and a loading spinner. inflate builds the tree and delegates to bind. bind checks the
 * four children in field order and stops at the first absent one, naming it in the exception. The
 * footer is not kept as a raw view but wrapped in a LoadMoreItemBinding. Callers reach the
 * footer's inner views through loadMore, not through this class.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentAudioItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView filterTextview;

  @NonNull
  public final RecyclerView listRecyclerview;

  /**
   * A nested binding, built in bind from the view found under R.id.load_more, rather than the view
   * itself.
   */
  @NonNull
  public final LoadMoreItemBinding loadMore;

  @NonNull
  public final ProgressBar loadingProgressbar;

  private FragmentAudioItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView filterTextview, @NonNull RecyclerView listRecyclerview,
      @NonNull LoadMoreItemBinding loadMore, @NonNull ProgressBar loadingProgressbar) {
    this.rootView = rootView;
    this.filterTextview = filterTextview;
    this.listRecyclerview = listRecyclerview;
    this.loadMore = loadMore;
    this.loadingProgressbar = loadingProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioItemListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.filter_textview;
      AppCompatTextView filterTextview = ViewBindings.findChildViewById(rootView, id);
      if (filterTextview == null) {
        break missingId;
      }

      id = R.id.list_recyclerview;
      RecyclerView listRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerview == null) {
        break missingId;
      }

      id = R.id.load_more;
      // Looked up as a plain View because only LoadMoreItemBinding.bind needs it; the null check
      // runs first so that call never receives null.
      View loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }
      // Wrapping happens before the spinner lookup, so the footer is bound even if a later check
      // then throws.
      LoadMoreItemBinding binding_loadMore = LoadMoreItemBinding.bind(loadMore);

      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown after all lookups have succeeded.
      return new FragmentAudioItemListBinding((ConstraintLayout) rootView, filterTextview,
          listRecyclerview, binding_loadMore, loadingProgressbar);
    }
    // Because checks run in field order, a tree missing both the list and the spinner reports only
    // list_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
