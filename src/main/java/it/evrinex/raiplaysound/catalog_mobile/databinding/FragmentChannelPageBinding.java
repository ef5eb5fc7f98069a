/*
 * Wraps the views of the fragment_channel_page layout in one object. inflate builds the view tree
 * and hands its root to bind. bind looks up each required child by id and either returns a binding
 * whose public fields hold those views or throws, naming the first one it could not find. The
 * header child is held as a PageHeaderImageBinding built from the included view, and getRoot
 * returns the layout root for a caller to display.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentChannelPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar channelPageProgressbar;

  /**
   * Holds a binding for the included header rather than the header View itself, so the header's
   * own children are reached through this object.
   */
  @NonNull
  public final it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderImageBinding headerLayout;

  @NonNull
  public final ViewPager2 pageViewpager;

  @NonNull
  public final TabLayout sectionTablayout;

  private FragmentChannelPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar channelPageProgressbar,
      @NonNull it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderImageBinding headerLayout,
      @NonNull ViewPager2 pageViewpager, @NonNull TabLayout sectionTablayout) {
    this.rootView = rootView;
    this.channelPageProgressbar = channelPageProgressbar;
    this.headerLayout = headerLayout;
    this.pageViewpager = pageViewpager;
    this.sectionTablayout = sectionTablayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than parent, which is
    // what bind needs; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_channel_page, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPageBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the exception below, so the id reported is
    // the first missing one in this order; if both header_layout and page_viewpager are absent,
    // header_layout is named.
    missingId: {
      id = R.id.channel_page_progressbar;
      ProgressBar channelPageProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (channelPageProgressbar == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderImageBinding binding_headerLayout = it.evrinex.raiplaysound.catalog_mobile.databinding.PageHeaderImageBinding.bind(headerLayout);

      id = R.id.page_viewpager;
      ViewPager2 pageViewpager = ViewBindings.findChildViewById(rootView, id);
      if (pageViewpager == null) {
        break missingId;
      }

      id = R.id.section_tablayout;
      TabLayout sectionTablayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionTablayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentChannelPageBinding((ConstraintLayout) rootView, channelPageProgressbar,
          binding_headerLayout, pageViewpager, sectionTablayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
