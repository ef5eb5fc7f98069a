/*
 * Connects MainActivity's view fields to the views in its inflated layout and later disconnects
 * them. A constructor fills every field once by looking up ids under a root view. unbind nulls the
 * same fields, and after it this object cannot be used again.
 */
package it.dorviza.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ericsson.bottombar.BottomBar;
import it.dorviza.R;
import it.dorviza.views.DragLayout;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so this must run after the activity's content view is set,
    // or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing
    // under source or the view has a different class. A layout without one of these ids fails here
    // rather than later with a null field.
    target.mainStreamingLoading = Utils.findRequiredViewAsType(source, R.id.mainStreamingLoading, "field 'mainStreamingLoading'", ProgressBar.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", GifImageView.class);
    target.desc_sticky = Utils.findRequiredViewAsType(source, R.id.desc_sticky, "field 'desc_sticky'", TextView.class);
    // Field and id names need not match: progressBar comes from R.id.progress_bar, and
    // dragLayoutPlayer below comes from R.id.dragLayout.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mainPlayCircle = Utils.findRequiredViewAsType(source, R.id.mainPlayCircle, "field 'mainPlayCircle'", AppCompatImageView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomBar.class);
    target.dragLayoutPlayer = Utils.findRequiredViewAsType(source, R.id.dragLayout, "field 'dragLayoutPlayer'", DragLayout.class);
    target.imageViewExtendPlayer = Utils.findRequiredViewAsType(source, R.id.imageViewExtendPlayer, "field 'imageViewExtendPlayer'", ImageView.class);
    target.relativeLayoutPlay = Utils.findRequiredViewAsType(source, R.id.relativeLayoutPlay, "field 'relativeLayoutPlay'", RelativeLayout.class);
    // Looked up without a class check because the field only needs a plain View.
    target.viewDisable = Utils.findRequiredView(source, R.id.viewDisable, "field 'viewDisable'");
    target.relativeLayoutAnim = Utils.findRequiredViewAsType(source, R.id.relativeLayoutAnim, "field 'relativeLayoutAnim'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Reads and clears the target before touching fields, so a repeated unbind fails fast instead
    // of nulling fields on an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainStreamingLoading = null;
    target.playButton = null;
    target.desc_sticky = null;
    target.progressBar = null;
    target.mainPlayCircle = null;
    target.navigation = null;
    target.dragLayoutPlayer = null;
    target.imageViewExtendPlayer = null;
    target.relativeLayoutPlay = null;
    target.viewDisable = null;
    target.relativeLayoutAnim = null;
  }
}
