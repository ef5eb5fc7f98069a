/*
 * Binds YouRadio1FromChannelFragment's grid, spinner, overlay, intro text and two buttons by
 * resource id. Utils.findRequiredViewAsType fails at once when any id is missing or has another
 * view type, so the layout must contain all six views.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class YouRadio1FromChannelFragment_ViewBinding implements Unbinder {
  private YouRadio1FromChannelFragment target;

  public YouRadio1FromChannelFragment_ViewBinding(YouRadio1FromChannelFragment target,
      View source) {
    // Keeps the fragment so that unbind can later clear the same fields.
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.disabledLayout = Utils.findRequiredViewAsType(source, R.id.disabled_layout, "field 'disabledLayout'", RelativeLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", AppCompatTextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", AppCompatButton.class);
    target.buttonTematiche = Utils.findRequiredViewAsType(source, R.id.buttonTematiche, "field 'buttonTematiche'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    YouRadio1FromChannelFragment target = this.target;
    // Throws on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the six view references lets the view tree be collected while the fragment object
    // lives on.
    target.gridView = null;
    target.progressBar = null;
    target.disabledLayout = null;
    target.text1 = null;
    target.button1 = null;
    target.buttonTematiche = null;
  }
}
