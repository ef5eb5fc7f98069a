/*
 * Binds the views of the player main button layout: a loading group with its image and progress
 * bar, and a play/pause image. inflate attaches the layout's views directly to the given parent,
 * and that parent then serves as the binding's root. bind finds each child by ID under that root
 * and throws with the resource name of the first ID it cannot find.
 */
package it.evrinex.raiplaysound.player_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.player_mobile.R;

public final class PlayerMainButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout Group, so changing its visibility shows or hides every view it references
   * at once; which views those are is set in the layout.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final AppCompatImageView loadingImage;

  @NonNull
  public final ProgressBar loadingPlayerProgressbar;

  @NonNull
  public final AppCompatImageView playPauseImage;

  private PlayerMainButtonBinding(@NonNull View rootView, @NonNull Group loadingGroup,
      @NonNull AppCompatImageView loadingImage, @NonNull ProgressBar loadingPlayerProgressbar,
      @NonNull AppCompatImageView playPauseImage) {
    this.rootView = rootView;
    this.loadingGroup = loadingGroup;
    this.loadingImage = loadingImage;
    this.loadingPlayerProgressbar = loadingPlayerProgressbar;
    this.playPauseImage = playPauseImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerMainButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, because bind below uses the parent itself as the
    // root; a null here throws with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent, so the lookups in bind search
    // parent's subtree.
    inflater.inflate(R.layout.player_main_button, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerMainButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the view that was missing; the order of the four lookups decides which one is
    // reported when several are absent.
    missingId: {
      id = R.id.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loading_image;
      AppCompatImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.loading_player_progressbar;
      ProgressBar loadingPlayerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingPlayerProgressbar == null) {
        break missingId;
      }

      id = R.id.play_pause_image;
      AppCompatImageView playPauseImage = ViewBindings.findChildViewById(rootView, id);
      if (playPauseImage == null) {
        break missingId;
      }

      return new PlayerMainButtonBinding(rootView, loadingGroup, loadingImage,
          loadingPlayerProgressbar, playPauseImage);
    }
    // Reached only through a break; the failing ID is turned into its resource name so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
