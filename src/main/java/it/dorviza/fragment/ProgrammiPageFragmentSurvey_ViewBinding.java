/*
 * Binds three views of an inflated layout by id into fields of ProgrammiPageFragmentSurvey, and
 * nulls them again on unbind. The constructor must run with the root view before the fragment
 * reads these fields. unbind may be called only once per binding.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ericsson.indexfastscroll.IndexFastScrollRecyclerView;
import it.dorviza.R;

public class ProgrammiPageFragmentSurvey_ViewBinding implements Unbinder {
  private ProgrammiPageFragmentSurvey target;

  public ProgrammiPageFragmentSurvey_ViewBinding(ProgrammiPageFragmentSurvey target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view has another type, so a
    // layout without one of these views fails at bind time rather than later.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.message_tv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'message_tv'", TextView.class);
    // The program list here must be an IndexFastScrollRecyclerView.
    target.programListRecyclerView = Utils.findRequiredViewAsType(source, R.id.programList, "field 'programListRecyclerView'", IndexFastScrollRecyclerView.class);
  }

  @Override
  public void unbind() {
    ProgrammiPageFragmentSurvey target = this.target;
    // The first unbind nulls this.target, so a second call throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.message_tv = null;
    target.programListRecyclerView = null;
  }
}
