/*
 * Links BaseProgrammiFragment's container field to the FrameLayout with that id, and nulls it on
 * unbind. A missing or mistyped view throws during construction, and a second unbind throws
 * IllegalStateException.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class BaseProgrammiFragment_ViewBinding implements Unbinder {
  private BaseProgrammiFragment target;

  @UiThread
  public BaseProgrammiFragment_ViewBinding(BaseProgrammiFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseProgrammiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
