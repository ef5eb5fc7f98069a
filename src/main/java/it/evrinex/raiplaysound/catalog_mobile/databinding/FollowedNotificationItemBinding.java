/*
 * Binds the followed_notification_item layout, a ConstraintLayout with an image, a podcast title,
 * a separator View and a SwitchCompat, and exposes them as final fields. inflate creates the row
 * and passes it to bind, which finds the four children in order and builds the binding only when
 * all are present. A missing child ends in a NullPointerException carrying the resource name of
 * the first absent id.
 */
package it.evrinex.raiplaysound.catalog_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FollowedNotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView followedNotificationImageview;

  @NonNull
  public final AppCompatTextView podcastTitleTextview;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View separatorView;

  /**
   * The binding keeps only this reference and attaches no listener, so the switch's checked state
   * lives in the view itself.
   */
  @NonNull
  public final SwitchCompat subscribedSwitch;

  /**
   * Private: reached only from bind once every view has been found.
   */
  private FollowedNotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView followedNotificationImageview,
      @NonNull AppCompatTextView podcastTitleTextview, @NonNull View separatorView,
      @NonNull SwitchCompat subscribedSwitch) {
    this.rootView = rootView;
    this.followedNotificationImageview = followedNotificationImageview;
    this.podcastTitleTextview = podcastTitleTextview;
    this.separatorView = separatorView;
    this.subscribedSwitch = subscribedSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowedNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowedNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only supplies LayoutParams. The addView below then requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.followed_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowedNotificationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.followed_notification_imageview;
      AppCompatImageView followedNotificationImageview = ViewBindings.findChildViewById(rootView, id);
      if (followedNotificationImageview == null) {
        break missingId;
      }

      id = R.id.podcast_title_textview;
      AppCompatTextView podcastTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitleTextview == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.subscribed_switch;
      SwitchCompat subscribedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (subscribedSwitch == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a view that is not a ConstraintLayout, such as
      // one of the row's own children.
      return new FollowedNotificationItemBinding((ConstraintLayout) rootView,
          followedNotificationImageview, podcastTitleTextview, separatorView, subscribedSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
