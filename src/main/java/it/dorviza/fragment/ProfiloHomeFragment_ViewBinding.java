/*
 * Wires ProfiloHomeFragment's view fields to the layout ButterKnife.bind receives: the constructor
 * looks up each id under the source view and assigns it, and unbind clears them. Each lookup
 * checks both presence and type, so a missing id or a view of another class fails with a message
 * naming the field.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import it.dorviza.R;
import it.dorviza.views.ViewPagerFixed;

public class ProfiloHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private ProfiloHomeFragment target;

  public ProfiloHomeFragment_ViewBinding(ProfiloHomeFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", ViewPagerFixed.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'titleTextView'", TextView.class);
    target.alarmButton = Utils.findRequiredViewAsType(source, R.id.alarmButton, "field 'alarmButton'", FrameLayout.class);
    target.sleepButton = Utils.findRequiredViewAsType(source, R.id.sleepButton, "field 'sleepButton'", FrameLayout.class);
    target.settingsButton = Utils.findRequiredViewAsType(source, R.id.settingsButton, "field 'settingsButton'", FrameLayout.class);
    target.alarmInternalButton = Utils.findRequiredViewAsType(source, R.id.alarmInternalButton, "field 'alarmInternalButton'", ImageButton.class);
    target.sleepInternalButton = Utils.findRequiredViewAsType(source, R.id.sleepInternalButton, "field 'sleepInternalButton'", ImageButton.class);
    target.settingsInternalButton = Utils.findRequiredViewAsType(source, R.id.settingsInternalButton, "field 'settingsInternalButton'", ImageButton.class);
    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProfiloHomeFragment target = this.target;
    // Calling unbind twice is rejected instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views of the layout being released.
    target.tabs = null;
    target.page = null;
    target.titleTextView = null;
    target.alarmButton = null;
    target.sleepButton = null;
    target.settingsButton = null;
    target.alarmInternalButton = null;
    target.sleepInternalButton = null;
    target.settingsInternalButton = null;
    target.action_bar = null;
  }
}
