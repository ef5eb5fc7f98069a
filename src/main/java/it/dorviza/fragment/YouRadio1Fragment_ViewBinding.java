/*
 * Binds YouRadio1Fragment's intro text and button by resource id, failing if either is missing or
 * of another type. unbind clears both fields exactly once; a second call throws
 * IllegalStateException.
 */
package it.dorviza.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class YouRadio1Fragment_ViewBinding implements Unbinder {
  private YouRadio1Fragment target;

  public YouRadio1Fragment_ViewBinding(YouRadio1Fragment target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", AppCompatTextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    YouRadio1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.text1 = null;
    target.button1 = null;
  }
}
