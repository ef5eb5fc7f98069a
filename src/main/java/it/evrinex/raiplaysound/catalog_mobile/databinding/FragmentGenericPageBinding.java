/*
 * Binds the views of the fragment_generic_page layout: an included page header, a progress bar and
 * a result list. The inflate overloads inflate the layout and hand its root to bind. bind finds
 * the three children in order, wraps the header in a PageHeaderBinding and builds the instance, or
 * throws naming the first missing id.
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

public final class FragmentGenericPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageHeaderBinding headerLayout;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final RecyclerView resultRecyclerview;

  private FragmentGenericPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageHeaderBinding headerLayout, @NonNull ProgressBar loadingProgressbar,
      @NonNull RecyclerView resultRecyclerview) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.loadingProgressbar = loadingProgressbar;
    this.resultRecyclerview = resultRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenericPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenericPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root, and any attaching is
    // done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_generic_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenericPageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // A fault inside the header's layout is raised here, before the progress bar and list are
      // looked up.
      PageHeaderBinding binding_headerLayout = PageHeaderBinding.bind(headerLayout);

      id = R.id.loading_progressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      id = R.id.result_recyclerview;
      RecyclerView resultRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerview == null) {
        break missingId;
      }

      // The root is cast directly, so it cannot be reported missing. A root that is not a
      // ConstraintLayout throws a ClassCastException here.
      return new FragmentGenericPageBinding((ConstraintLayout) rootView, binding_headerLayout,
          loadingProgressbar, resultRecyclerview);
    }
    // id holds the first id whose lookup returned null, reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
