/*
 * Binds five views of the channel list layout into RecyclerViewChannelListFragment by id and type,
 * and nulls them on unbind. The fragment calls ButterKnife.bind in onCreateView, so these fields
 * are set before onActivityCreated reads them.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.dorviza.R;

public class RecyclerViewChannelListFragment_ViewBinding implements Unbinder {
  private RecyclerViewChannelListFragment target;

  public RecyclerViewChannelListFragment_ViewBinding(RecyclerViewChannelListFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has another type, so all
    // five views must exist in the layout.
    target.contentList = Utils.findRequiredViewAsType(source, R.id.contentList, "field 'contentList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // fab is bound even though the fragment's shown code does not use it.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.textViewProgMore = Utils.findRequiredViewAsType(source, R.id.textViewProgMore, "field 'textViewProgMore'", AppCompatTextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecyclerViewChannelListFragment target = this.target;
    // The target is cleared on the first unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentList = null;
    target.progressBar = null;
    target.fab = null;
    target.textViewProgMore = null;
    target.swipeContainer = null;
  }
}
