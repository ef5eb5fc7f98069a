/*
 * Wraps the fragment_channel_schedule layout, whose root is a CoordinatorLayout, and exposes nine
 * child views: an app bar with a collapsing toolbar, a progress bar, two recycler views, a header
 * row with an image, a text view and a collapsed sub-header. inflate creates the tree and hands
 * its root to bind. bind resolves each child by id in a fixed order and builds the holder only
 * when all nine exist; otherwise it throws with the name of the first missing id. The holder keeps
 * no other state.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentChannelScheduleBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout; getRoot is the only accessor.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutPalimpsest;

  @NonNull
  public final ProgressBar channelScheduleProgressbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarPalimpsest;

  /**
   * dayEventsRecyclerview and daysRecyclerview share a type, so the compiler cannot catch them
   * being swapped in the constructor call; their order there must match the parameter order.
   */
  @NonNull
  public final RecyclerView dayEventsRecyclerview;

  @NonNull
  public final RecyclerView daysRecyclerview;

  @NonNull
  public final AppCompatImageView imgPalimpsestExpand;

  @NonNull
  public final LinearLayout llPalimpsestHeader;

  @NonNull
  public final ConstraintLayout subHeaderCollapsed;

  @NonNull
  public final AppCompatTextView txtPalimpsestDaySelected;

  /**
   * Stores each argument unchanged; the caller, bind, has already checked each one for null.
   */
  private FragmentChannelScheduleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayoutPalimpsest,
      @NonNull ProgressBar channelScheduleProgressbar,
      @NonNull CollapsingToolbarLayout collapsingToolbarPalimpsest,
      @NonNull RecyclerView dayEventsRecyclerview, @NonNull RecyclerView daysRecyclerview,
      @NonNull AppCompatImageView imgPalimpsestExpand, @NonNull LinearLayout llPalimpsestHeader,
      @NonNull ConstraintLayout subHeaderCollapsed,
      @NonNull AppCompatTextView txtPalimpsestDaySelected) {
    this.rootView = rootView;
    this.appBarLayoutPalimpsest = appBarLayoutPalimpsest;
    this.channelScheduleProgressbar = channelScheduleProgressbar;
    this.collapsingToolbarPalimpsest = collapsingToolbarPalimpsest;
    this.dayEventsRecyclerview = dayEventsRecyclerview;
    this.daysRecyclerview = daysRecyclerview;
    this.imgPalimpsestExpand = imgPalimpsestExpand;
    this.llPalimpsestHeader = llPalimpsestHeader;
    this.subHeaderCollapsed = subHeaderCollapsed;
    this.txtPalimpsestDaySelected = txtPalimpsestDaySelected;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the CoordinatorLayout itself, which bind then
    // casts. parent is used only for layout parameters unless attachToParent adds the view
    // afterwards, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_channel_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelScheduleBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // The id variable is updated before every lookup so that, after a break, it still holds the id
    // that failed; for instance, if day_events_recyclerview is missing, id equals
    // R.id.day_events_recyclerview when control reaches getResourceName.
    missingId: {
      id = R.id.appBarLayout_palimpsest;
      // findChildViewById searches within rootView, and the assignment casts the found view to
      // AppBarLayout, throwing ClassCastException on a type mismatch.
      AppBarLayout appBarLayoutPalimpsest = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutPalimpsest == null) {
        break missingId;
      }

      id = R.id.channel_schedule_progressbar;
      ProgressBar channelScheduleProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (channelScheduleProgressbar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar_palimpsest;
      CollapsingToolbarLayout collapsingToolbarPalimpsest = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarPalimpsest == null) {
        break missingId;
      }

      id = R.id.day_events_recyclerview;
      RecyclerView dayEventsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (dayEventsRecyclerview == null) {
        break missingId;
      }

      id = R.id.days_recyclerview;
      RecyclerView daysRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (daysRecyclerview == null) {
        break missingId;
      }

      id = R.id.img_palimpsest_expand;
      AppCompatImageView imgPalimpsestExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgPalimpsestExpand == null) {
        break missingId;
      }

      id = R.id.ll_palimpsest_header;
      LinearLayout llPalimpsestHeader = ViewBindings.findChildViewById(rootView, id);
      if (llPalimpsestHeader == null) {
        break missingId;
      }

      id = R.id.subHeader_collapsed;
      ConstraintLayout subHeaderCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderCollapsed == null) {
        break missingId;
      }

      id = R.id.txt_palimpsestDay_selected;
      AppCompatTextView txtPalimpsestDaySelected = ViewBindings.findChildViewById(rootView, id);
      if (txtPalimpsestDaySelected == null) {
        break missingId;
      }

      // The cast succeeds only if the inflated root is a CoordinatorLayout; the argument order
      // matches the constructor's parameters one for one.
      return new FragmentChannelScheduleBinding((CoordinatorLayout) rootView, appBarLayoutPalimpsest,
          channelScheduleProgressbar, collapsingToolbarPalimpsest, dayEventsRecyclerview,
          daysRecyclerview, imgPalimpsestExpand, llPalimpsestHeader, subHeaderCollapsed,
          txtPalimpsestDaySelected);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
