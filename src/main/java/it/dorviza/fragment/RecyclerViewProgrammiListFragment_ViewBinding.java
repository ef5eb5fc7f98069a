/*
 * Connects the five annotated view fields of RecyclerViewProgrammiListFragment to views found by
 * id in its inflated layout, and sets them back to null on unbind.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.ericsson.indexfastscroll.IndexFastScrollRecyclerView;
import it.dorviza.R;

public class RecyclerViewProgrammiListFragment_ViewBinding implements Unbinder {
  private RecyclerViewProgrammiListFragment target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which fails with the quoted field
   * description if the id is missing or the view has another type. The layout must therefore
   * contain all five ids.
   */
  public RecyclerViewProgrammiListFragment_ViewBinding(RecyclerViewProgrammiListFragment target,
      View source) {
    this.target = target;

    target.contentList = Utils.findRequiredViewAsType(source, R.id.contentList, "field 'contentList'", IndexFastScrollRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.textViewProgMore = Utils.findRequiredViewAsType(source, R.id.textViewProgMore, "field 'textViewProgMore'", AppCompatTextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecyclerViewProgrammiListFragment target = this.target;
    // target is set to null by the first unbind, so a second unbind throws. Setting the fields to
    // null drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentList = null;
    target.progressBar = null;
    target.fab = null;
    target.textViewProgMore = null;
    target.swipeContainer = null;
  }
}
