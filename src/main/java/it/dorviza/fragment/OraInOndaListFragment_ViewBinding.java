/*
 * Connects the list fragment's RecyclerView and progress bar to their layout views, and clears
 * them again in unbind(). Each lookup throws if the id is missing or the view has the wrong type.
 * A second unbind() throws IllegalStateException, because the target has already been cleared.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class OraInOndaListFragment_ViewBinding implements Unbinder {
  private OraInOndaListFragment target;

  public OraInOndaListFragment_ViewBinding(OraInOndaListFragment target, View source) {
    this.target = target;

    target.recyclerViewOraInOnda = Utils.findRequiredViewAsType(source, R.id.recyclerViewOraInOnda, "field 'recyclerViewOraInOnda'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OraInOndaListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeated call stops at the check above.
    this.target = null;

    target.recyclerViewOraInOnda = null;
    target.progressBar = null;
  }
}
