/*
 * Binds the fragment_notification layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up each required child by ID in a fixed order and hands them to
 * the private constructor. A missing child ends binding with a NullPointerException naming its ID,
 * so every view field of a returned instance is non-null. The header child is exposed as its own
 * PageHeaderBinding rather than as a plain view.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentNotificationBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final AppCompatImageView errorImageview;

  @NonNull
  public final RecyclerView followedRecyclerview;

  /**
   * Holds the binding made from the header_title child, not the child view itself.
   */
  @NonNull
  public final PageHeaderBinding headerTitle;

  @NonNull
  public final AppCompatImageView notificationDisableImageview;

  @NonNull
  public final AppCompatTextView notificationDisableTextview;

  @NonNull
  public final Group notificationDisabledGroup;

  @NonNull
  public final AppCompatTextView notificationInfoTextview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView subtitleTextview;

  @NonNull
  public final AppCompatTextView titleTextview;

  /**
   * Private, so instances come only from bind, which checks each required view before calling it.
   */
  private FragmentNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Group emptyGroup, @NonNull AppCompatImageView errorImageview,
      @NonNull RecyclerView followedRecyclerview, @NonNull PageHeaderBinding headerTitle,
      @NonNull AppCompatImageView notificationDisableImageview,
      @NonNull AppCompatTextView notificationDisableTextview,
      @NonNull Group notificationDisabledGroup, @NonNull AppCompatTextView notificationInfoTextview,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView subtitleTextview,
      @NonNull AppCompatTextView titleTextview) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.emptyGroup = emptyGroup;
    this.errorImageview = errorImageview;
    this.followedRecyclerview = followedRecyclerview;
    this.headerTitle = headerTitle;
    this.notificationDisableImageview = notificationDisableImageview;
    this.notificationDisableTextview = notificationDisableTextview;
    this.notificationDisabledGroup = notificationDisabledGroup;
    this.notificationInfoTextview = notificationInfoTextview;
    this.progressBar = progressBar;
    this.subtitleTextview = subtitleTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attaching, so layout params declared on the
    // root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing parent still lets it build layout params for
    // the root, and attaching is done by hand below, so bind always receives the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, while success returns from
    // inside, so the code after the block runs only for a missing view.
    missingId: {
      // Setting id before each lookup keeps it naming the view being sought. For example, if
      // barrier is found but empty_group is not, id is still R.id.empty_group at the break, and
      // that name is reported.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.error_imageview;
      AppCompatImageView errorImageview = ViewBindings.findChildViewById(rootView, id);
      if (errorImageview == null) {
        break missingId;
      }

      id = R.id.followed_recyclerview;
      RecyclerView followedRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (followedRecyclerview == null) {
        break missingId;
      }

      id = R.id.header_title;
      View headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }
      // The header is bound as soon as its view is found, before the later required views are
      // checked.
      PageHeaderBinding binding_headerTitle = PageHeaderBinding.bind(headerTitle);

      id = R.id.notification_disable_imageview;
      AppCompatImageView notificationDisableImageview = ViewBindings.findChildViewById(rootView, id);
      if (notificationDisableImageview == null) {
        break missingId;
      }

      id = R.id.notification_disable_textview;
      AppCompatTextView notificationDisableTextview = ViewBindings.findChildViewById(rootView, id);
      if (notificationDisableTextview == null) {
        break missingId;
      }

      id = R.id.notification_disabled_group;
      Group notificationDisabledGroup = ViewBindings.findChildViewById(rootView, id);
      if (notificationDisabledGroup == null) {
        break missingId;
      }

      id = R.id.notification_info_textview;
      AppCompatTextView notificationInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (notificationInfoTextview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      AppCompatTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // This cast is reached only after all twelve children are found. A root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-view error.
      return new FragmentNotificationBinding((ConstraintLayout) rootView, barrier, emptyGroup,
          errorImageview, followedRecyclerview, binding_headerTitle, notificationDisableImageview,
          notificationDisableTextview, notificationDisabledGroup, notificationInfoTextview,
          progressBar, subtitleTextview, titleTextview);
    }
    // Turns the numeric ID into its full resource name, in package:id/entry form, so the exception
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
