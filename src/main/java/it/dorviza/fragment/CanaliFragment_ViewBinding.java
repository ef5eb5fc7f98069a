/*
 * Fills CanaliFragment's close button and channel list from an inflated view by id, and clears
 * them again on unbind. Each lookup is required, so a missing id or wrong view type throws an
 * error naming the field.
 */
package it.dorviza.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class CanaliFragment_ViewBinding implements Unbinder {
  private CanaliFragment target;

  public CanaliFragment_ViewBinding(CanaliFragment target, View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", AppCompatImageButton.class);
    target.channelList = Utils.findRequiredViewAsType(source, R.id.channelList, "field 'channelList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CanaliFragment target = this.target;
    // Unbind works only once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.channelList = null;
  }
}
