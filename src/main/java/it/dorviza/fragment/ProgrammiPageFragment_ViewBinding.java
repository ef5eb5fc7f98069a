/*
 * Binds the progress bar, message text and program list of an inflated layout into
 * ProgrammiPageFragment by id, and nulls them on unbind. The constructor needs the inflated root
 * view. A second unbind throws.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;
import it.dorviza.animation.ListShimmerView;

public class ProgrammiPageFragment_ViewBinding implements Unbinder {
  private ProgrammiPageFragment target;

  public ProgrammiPageFragment_ViewBinding(ProgrammiPageFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.message_tv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'message_tv'", TextView.class);
    // The same R.id.programList view must be a ListShimmerView here, so this fragment's layout
    // needs that view type under this id.
    target.programListRecyclerView = Utils.findRequiredViewAsType(source, R.id.programList, "field 'programListRecyclerView'", ListShimmerView.class);
  }

  @Override
  public void unbind() {
    ProgrammiPageFragment target = this.target;
    // this.target is set to null on the first unbind, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.message_tv = null;
    target.programListRecyclerView = null;
  }
}
