/*
 * Binds the fragment_car_mode_channel_list layout, giving typed access to a progress bar, a
 * RecyclerView and an image button on a ConstraintLayout root. inflate creates the layout and
 * hands it to bind. bind requires all three children and throws a NullPointerException naming the
 * first one it cannot find. The binding only holds the views; it sets no adapter, listener or
 * visibility.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class FragmentCarModeChannelListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar channelListProgressbar;

  /**
   * The RecyclerView exactly as inflated; bind attaches nothing to it.
   */
  @NonNull
  public final RecyclerView channelListRecyclerView;

  @NonNull
  public final ImageButton closeCarModeButton;

  private FragmentCarModeChannelListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar channelListProgressbar,
      @NonNull RecyclerView channelListRecyclerView, @NonNull ImageButton closeCarModeButton) {
    this.rootView = rootView;
    this.channelListProgressbar = channelListProgressbar;
    this.channelListRecyclerView = channelListRecyclerView;
    this.closeCarModeButton = closeCarModeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarModeChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the result must be added to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarModeChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the layout itself. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_car_mode_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarModeChannelListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.channel_list_progressbar;
      ProgressBar channelListProgressbar = ViewBindings.findChildViewById(rootView, id);
      // The progress bar is checked first, so its absence is reported even if the other two are
      // missing too.
      if (channelListProgressbar == null) {
        break missingId;
      }

      id = R.id.channel_list_recycler_view;
      RecyclerView channelListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelListRecyclerView == null) {
        break missingId;
      }

      id = R.id.close_car_mode_button;
      ImageButton closeCarModeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeCarModeButton == null) {
        break missingId;
      }

      // Cast after the three lookups; a root of another type throws ClassCastException here.
      return new FragmentCarModeChannelListBinding((ConstraintLayout) rootView,
          channelListProgressbar, channelListRecyclerView, closeCarModeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
