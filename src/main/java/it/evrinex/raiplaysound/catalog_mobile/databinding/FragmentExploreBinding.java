/*
 * Binds the views of the fragment_explore layout to typed fields: a search box, empty-search
 * image, group and label, three RecyclerViews, a progress bar, a search icon and a label. Both
 * inflate overloads inflate the layout and pass the root to bind. bind finds ten children by id in
 * a fixed order and builds the binding, or throws on the first one missing. Unlike several sibling
 * bindings, it has no included header, so every field is a direct child view.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView boxSearchview;

  @NonNull
  public final AppCompatImageView emptyImageview;

  @NonNull
  public final Group emptySearchGroup;

  @NonNull
  public final AppCompatTextView emptySearchLabelTextview;

  @NonNull
  public final RecyclerView episodeListRecycleview;

  @NonNull
  public final ProgressBar exploreProgressbar;

  @NonNull
  public final RecyclerView exploreRecyclerview;

  @NonNull
  public final AppCompatImageView icSearchImageview;

  @NonNull
  public final AppCompatTextView mightLikeLabelTextview;

  @NonNull
  public final RecyclerView queryRecyclerview;

  private FragmentExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView boxSearchview, @NonNull AppCompatImageView emptyImageview,
      @NonNull Group emptySearchGroup, @NonNull AppCompatTextView emptySearchLabelTextview,
      @NonNull RecyclerView episodeListRecycleview, @NonNull ProgressBar exploreProgressbar,
      @NonNull RecyclerView exploreRecyclerview, @NonNull AppCompatImageView icSearchImageview,
      @NonNull AppCompatTextView mightLikeLabelTextview,
      @NonNull RecyclerView queryRecyclerview) {
    this.rootView = rootView;
    this.boxSearchview = boxSearchview;
    this.emptyImageview = emptyImageview;
    this.emptySearchGroup = emptySearchGroup;
    this.emptySearchLabelTextview = emptySearchLabelTextview;
    this.episodeListRecycleview = episodeListRecycleview;
    this.exploreProgressbar = exploreProgressbar;
    this.exploreRecyclerview = exploreRecyclerview;
    this.icSearchImageview = icSearchImageview;
    this.mightLikeLabelTextview = mightLikeLabelTextview;
    this.queryRecyclerview = queryRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is built without a container's layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned view the layout's own root.
    // attachToParent true with a null parent would fail at addView, so a parent is needed in that
    // case.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      // Lookups run in this order, and the first null ends the block, so at most one missing id is
      // ever reported.
      id = R.id.box_searchview;
      SearchView boxSearchview = ViewBindings.findChildViewById(rootView, id);
      if (boxSearchview == null) {
        break missingId;
      }

      id = R.id.empty_imageview;
      AppCompatImageView emptyImageview = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageview == null) {
        break missingId;
      }

      id = R.id.empty_search_group;
      // The Group is matched by id like any view. If the id belongs to a view of another class,
      // the assignment throws a ClassCastException instead of the missing-view error.
      Group emptySearchGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchGroup == null) {
        break missingId;
      }

      id = R.id.empty_search_label_textview;
      AppCompatTextView emptySearchLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchLabelTextview == null) {
        break missingId;
      }

      id = R.id.episode_list_recycleview;
      RecyclerView episodeListRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (episodeListRecycleview == null) {
        break missingId;
      }

      id = R.id.explore_progressbar;
      ProgressBar exploreProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (exploreProgressbar == null) {
        break missingId;
      }

      id = R.id.explore_recyclerview;
      RecyclerView exploreRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (exploreRecyclerview == null) {
        break missingId;
      }

      id = R.id.ic_search_imageview;
      AppCompatImageView icSearchImageview = ViewBindings.findChildViewById(rootView, id);
      if (icSearchImageview == null) {
        break missingId;
      }

      id = R.id.might_like_label_textview;
      AppCompatTextView mightLikeLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (mightLikeLabelTextview == null) {
        break missingId;
      }

      id = R.id.query_recyclerview;
      RecyclerView queryRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (queryRecyclerview == null) {
        break missingId;
      }

      // The root itself is cast, not searched, so it never counts as missing. A root of another
      // type fails here only after all ten children were found.
      return new FragmentExploreBinding((ConstraintLayout) rootView, boxSearchview, emptyImageview,
          emptySearchGroup, emptySearchLabelTextview, episodeListRecycleview, exploreProgressbar,
          exploreRecyclerview, icSearchImageview, mightLikeLabelTextview, queryRecyclerview);
    }
    // id was last set to the id whose lookup failed. For example, a missing query_recyclerview is
    // named in the message by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
