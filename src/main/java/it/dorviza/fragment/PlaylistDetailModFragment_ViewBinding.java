/*
 * Fills the fragment's four view fields by looking up each id in the inflated layout and casting
 * it to the expected type. A missing view makes construction fail. unbind nulls the same fields so
 * the fragment stops referencing those views.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class PlaylistDetailModFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private PlaylistDetailModFragment target;

  @UiThread
  public PlaylistDetailModFragment_ViewBinding(PlaylistDetailModFragment target, View source) {
    this.target = target;

    target.title_playlist = Utils.findRequiredViewAsType(source, R.id.title_playlist, "field 'title_playlist'", TextView.class);
    target.detailContentList = Utils.findRequiredViewAsType(source, R.id.detailContentList, "field 'detailContentList'", RecyclerView.class);
    target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PlaylistDetailModFragment target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_playlist = null;
    target.detailContentList = null;
    target.back_button = null;
    target.progressBar = null;
  }
}
