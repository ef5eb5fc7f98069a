/*
 * Binds the close button, the filter list and the Apply button of PlaylistFiltriBlurredActivity by
 * id, and clears them on unbind. Construction throws if any of the three views is missing or has
 * another class.
 */
package it.dorviza.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class PlaylistFiltriBlurredActivity_ViewBinding implements Unbinder {
  private PlaylistFiltriBlurredActivity target;

  public PlaylistFiltriBlurredActivity_ViewBinding(PlaylistFiltriBlurredActivity target) {
    // Searches from the window's decor view, which requires the filter layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public PlaylistFiltriBlurredActivity_ViewBinding(PlaylistFiltriBlurredActivity target, View source) {
    this.target = target;

    target.close_button = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'close_button'", AppCompatImageButton.class);
    target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filterRecyclerView, "field 'filterRecyclerView'", RecyclerView.class);
    target.buttonApply = Utils.findRequiredViewAsType(source, R.id.buttonApply, "field 'buttonApply'", Button.class);
  }

  @Override
  public void unbind() {
    PlaylistFiltriBlurredActivity target = this.target;
    // A second unbind throws; the fields below are cleared only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_button = null;
    target.filterRecyclerView = null;
    target.buttonApply = null;
  }
}
