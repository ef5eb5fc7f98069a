/*
 * Binds the fragment_podcast layout's four views to typed fields. The inflate overloads inflate
 * the layout and pass its root to bind, which checks that each required child is present, in a
 * fixed order. It throws a NullPointerException naming the first missing id; otherwise it casts
 * the root to ConstraintLayout and builds the binding.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentPodcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView alarmClockImageview;

  @NonNull
  public final FrameLayout pageFramelaylout;

  @NonNull
  public final TabLayout sectionTablayout;

  @NonNull
  public final TextView titleTextview;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private FragmentPodcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alarmClockImageview, @NonNull FrameLayout pageFramelaylout,
      @NonNull TabLayout sectionTablayout, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.alarmClockImageview = alarmClockImageview;
    this.pageFramelaylout = pageFramelaylout;
    this.sectionTablayout = sectionTablayout;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachToRoot is false so the returned view is the layout
    // root, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.fragment_podcast, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order alarm_clock_imageview, page_framelaylout, section_tablayout, title_textview
    // decides which id is reported when several are missing; only the first one is reported.
    missingId: {
      id = R.id.alarm_clock_imageview;
      AppCompatImageView alarmClockImageview = ViewBindings.findChildViewById(rootView, id);
      if (alarmClockImageview == null) {
        break missingId;
      }

      id = R.id.page_framelaylout;
      FrameLayout pageFramelaylout = ViewBindings.findChildViewById(rootView, id);
      if (pageFramelaylout == null) {
        break missingId;
      }

      id = R.id.section_tablayout;
      TabLayout sectionTablayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionTablayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPodcastBinding((ConstraintLayout) rootView, alarmClockImageview,
          pageFramelaylout, sectionTablayout, titleTextview);
    }
    // For example, a missing section_tablayout leaves id at R.id.section_tablayout, and the
    // message ends with its package:id/section_tablayout resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
