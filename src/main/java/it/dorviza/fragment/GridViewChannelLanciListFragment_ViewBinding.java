/*
 * Fills GridViewChannelLanciListFragment's grid and progress bar fields from the inflated layout
 * by id, each as a required view of the expected class. unbind empties both fields and can be
 * called only once.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class GridViewChannelLanciListFragment_ViewBinding implements Unbinder {
  private GridViewChannelLanciListFragment target;

  @UiThread
  public GridViewChannelLanciListFragment_ViewBinding(GridViewChannelLanciListFragment target,
      View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridViewChannelLanciListFragment target = this.target;
    // Throws if unbind has already run, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.progressBar = null;
  }
}
