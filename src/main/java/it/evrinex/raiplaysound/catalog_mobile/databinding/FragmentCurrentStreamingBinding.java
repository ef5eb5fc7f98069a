/*
 * Wraps the fragment_current_streaming layout. inflate builds it and passes its root to bind,
 * which resolves a progress bar, a recycler view and an included header by id, turning the header
 * into a PageHeaderBinding. bind returns the three together with the ConstraintLayout root. A
 * missing child makes bind throw with that child's resource name.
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

public final class FragmentCurrentStreamingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar currentStreamingProgressbar;

  @NonNull
  public final RecyclerView currentStreamingRecyclerview;

  /**
   * Holds the nested binding for header_layout rather than the raw view.
   */
  @NonNull
  public final it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderBinding headerLayout;

  private FragmentCurrentStreamingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar currentStreamingProgressbar,
      @NonNull RecyclerView currentStreamingRecyclerview,
      @NonNull it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderBinding headerLayout) {
    this.rootView = rootView;
    this.currentStreamingProgressbar = currentStreamingProgressbar;
    this.currentStreamingRecyclerview = currentStreamingRecyclerview;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned and bound; if
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_current_streaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentStreamingBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // The header is looked up last here, so if the recycler view and the header are both absent,
    // current_streaming_recyclerview is the id reported.
    missingId: {
      id = R.id.current_streaming_progressbar;
      ProgressBar currentStreamingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (currentStreamingProgressbar == null) {
        break missingId;
      }

      id = R.id.current_streaming_recyclerview;
      RecyclerView currentStreamingRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (currentStreamingRecyclerview == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Called only after the header view is known to be non-null.
      it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderBinding binding_headerLayout = it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderBinding.bind(headerLayout);

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentCurrentStreamingBinding((ConstraintLayout) rootView,
          currentStreamingProgressbar, currentStreamingRecyclerview, binding_headerLayout);
    }
    // Reached only by a break, with id holding the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
