/*
 * Binds the fragment_player_sticky layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up each child by ID and builds the binding through the private
 * constructor. Seven children are required, and a missing one ends binding with a
 * NullPointerException naming its ID. The cover image is looked up without a check, so its field
 * is null whenever the layout has no such child.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.catalog_mobile.R;

public final class FragmentPlayerStickyBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot, obtained by casting the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null. bind stores whatever the lookup returned, so callers must check this field before
   * use.
   */
  @Nullable
  public final AppCompatImageView coverImageview;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final View gradientViewReverse;

  @NonNull
  public final ProgressBar loadingPlayerProgressbar;

  @NonNull
  public final AppCompatImageView mediaButtonImage;

  @NonNull
  public final AppCompatTextView songSubtitleTextview;

  @NonNull
  public final AppCompatTextView songTitleTextview;

  @NonNull
  public final ProgressBar stickyProgressBar;

  private FragmentPlayerStickyBinding(@NonNull ConstraintLayout rootView,
      @Nullable AppCompatImageView coverImageview, @NonNull View gradientView,
      @NonNull View gradientViewReverse, @NonNull ProgressBar loadingPlayerProgressbar,
      @NonNull AppCompatImageView mediaButtonImage,
      @NonNull AppCompatTextView songSubtitleTextview,
      @NonNull AppCompatTextView songTitleTextview, @NonNull ProgressBar stickyProgressBar) {
    this.rootView = rootView;
    this.coverImageview = coverImageview;
    this.gradientView = gradientView;
    this.gradientViewReverse = gradientViewReverse;
    this.loadingPlayerProgressbar = loadingPlayerProgressbar;
    this.mediaButtonImage = mediaButtonImage;
    this.songSubtitleTextview = songSubtitleTextview;
    this.songTitleTextview = songTitleTextview;
    this.stickyProgressBar = stickyProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerStickyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerStickyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the root is added to parent just
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_player_sticky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerStickyBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    missingId: {
      // The cover is optional and may be absent from the layout.
      AppCompatImageView coverImageview = ViewBindings.findChildViewById(rootView, R.id.cover_imageview);

      // The cover lookup leaves id unset and never breaks, so a missing cover cannot reach the
      // throw; id first gets a value here.
      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.gradient_view_reverse;
      View gradientViewReverse = ViewBindings.findChildViewById(rootView, id);
      if (gradientViewReverse == null) {
        break missingId;
      }

      id = R.id.loading_player_progressbar;
      ProgressBar loadingPlayerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingPlayerProgressbar == null) {
        break missingId;
      }

      id = R.id.media_button_image;
      AppCompatImageView mediaButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaButtonImage == null) {
        break missingId;
      }

      id = R.id.song_subtitle_textview;
      AppCompatTextView songSubtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (songSubtitleTextview == null) {
        break missingId;
      }

      id = R.id.song_title_textview;
      AppCompatTextView songTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (songTitleTextview == null) {
        break missingId;
      }

      id = R.id.sticky_progress_bar;
      ProgressBar stickyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (stickyProgressBar == null) {
        break missingId;
      }

      // coverImageview may be null here, while every other argument was checked. The cast needs
      // the root to be a ConstraintLayout.
      return new FragmentPlayerStickyBinding((ConstraintLayout) rootView, coverImageview,
          gradientView, gradientViewReverse, loadingPlayerProgressbar, mediaButtonImage,
          songSubtitleTextview, songTitleTextview, stickyProgressBar);
    }
    // For example, if gradient_view is found but gradient_view_reverse is not, id holds
    // R.id.gradient_view_reverse here, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
