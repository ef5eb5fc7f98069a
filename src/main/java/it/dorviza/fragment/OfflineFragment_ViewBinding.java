/*
 * Assigns the offline screen's empty view, list, progress bar and swipe container from the source
 * view to the fragment's fields, and nulls them again in unbind. Every lookup is required, so a
 * layout missing any of these ids fails already in the constructor.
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

public class OfflineFragment_ViewBinding implements Unbinder {
  private OfflineFragment target;

  public OfflineFragment_ViewBinding(OfflineFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.contentList, "field 'contentList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OfflineFragment target = this.target;
    // Nulling target before clearing the fields makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.contentList = null;
    target.progressBar = null;
    target.swipeContainer = null;
  }
}
