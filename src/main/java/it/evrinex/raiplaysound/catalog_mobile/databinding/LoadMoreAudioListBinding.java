/*
 * Binds the load_more_audio_list layout: a header kept as its own nested binding, a RecyclerView
 * for the list and a loading ProgressBar. bind finds each view by id under the root. For the
 * header it hands the found view to PageHeaderBinding.bind and stores that binding instead of the
 * raw view. Any required view not found ends the lookup with a NullPointerException that names its
 * id.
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

public final class LoadMoreAudioListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding built by PageHeaderBinding.bind from the view found under header_layout, not the
   * view itself.
   */
  @NonNull
  public final PageHeaderBinding headerLayout;

  @NonNull
  public final RecyclerView listRecyclerview;

  @NonNull
  public final ProgressBar loadingProgressbar;

  private LoadMoreAudioListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageHeaderBinding headerLayout, @NonNull RecyclerView listRecyclerview,
      @NonNull ProgressBar loadingProgressbar) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.listRecyclerview = listRecyclerview;
    this.loadingProgressbar = loadingProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; with attachToParent true, parent must
    // not be null because addView is called on it.
    View root = inflater.inflate(R.layout.load_more_audio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreAudioListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs before the list and progress bar lookups, so anything PageHeaderBinding.bind throws
      // surfaces before those views are checked; this method itself checks only that header_layout
      // exists.
      PageHeaderBinding binding_headerLayout = PageHeaderBinding.bind(headerLayout);

      id = R.id.list_recyclerview;
      RecyclerView listRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerview == null) {
        break missingId;
      }

      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      return new LoadMoreAudioListBinding((ConstraintLayout) rootView, binding_headerLayout,
          listRecyclerview, loadingProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
