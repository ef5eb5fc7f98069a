/*
 * Connects PreferitiFragment's four view fields to the views found by id in the source view, and
 * sets them back to null on unbind.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class PreferitiFragment_ViewBinding implements Unbinder {
  private PreferitiFragment target;

  @UiThread
  public PreferitiFragment_ViewBinding(PreferitiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or has another type; the quoted text names
    // the field in that error.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.contentList, "field 'contentList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferitiFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.contentList = null;
    target.progressBar = null;
    target.swipeContainer = null;
  }
}
