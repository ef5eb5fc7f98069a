/*
 * Sets the fragment's four view fields by looking each one up by id in the inflated view, and sets
 * them back to null on unbind.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class AscoltaDopoFragment_ViewBinding implements Unbinder {
  private AscoltaDopoFragment target;

  public AscoltaDopoFragment_ViewBinding(AscoltaDopoFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different type, so the
    // fragment never gets a null or wrongly typed field.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.contentList, "field 'contentList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AscoltaDopoFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.contentList = null;
    target.progressBar = null;
    target.swipeContainer = null;
  }
}
