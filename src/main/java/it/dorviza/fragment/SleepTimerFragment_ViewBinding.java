/*
 * Binds the back button and the list of SleepTimerFragment to its fields by view id, and clears
 * both fields on unbind. A second unbind throws because the target reference is already null.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class SleepTimerFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private SleepTimerFragment target;

  public SleepTimerFragment_ViewBinding(SleepTimerFragment target, View source) {
    this.target = target;

    target.sleeptimerBack = Utils.findRequiredViewAsType(source, R.id.sleeptimer_back, "field 'sleeptimerBack'", ImageButton.class);
    target.sleeptimerListview = Utils.findRequiredViewAsType(source, R.id.sleeptimer_listview, "field 'sleeptimerListview'", ListView.class);
  }

  @Override
  public void unbind() {
    SleepTimerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sleeptimerBack = null;
    target.sleeptimerListview = null;
  }
}
