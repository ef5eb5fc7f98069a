/*
 * Finds ProfiloFragment's container view by id on bind and sets it back to null on unbind.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class ProfiloFragment_ViewBinding implements Unbinder {
  private ProfiloFragment target;

  @UiThread
  public ProfiloFragment_ViewBinding(ProfiloFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfiloFragment target = this.target;
    // Clearing target before the field means a repeated unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
