/*
 * Binds the activity's three required views by ID into its fields and clears them again on unbind.
 * It must be created after setContentView so the views exist.
 */
package it.dorviza.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class SchedaProgSceltaStagioneBlurredActivity_ViewBinding implements Unbinder {
  private SchedaProgSceltaStagioneBlurredActivity target;

  public SchedaProgSceltaStagioneBlurredActivity_ViewBinding(
      SchedaProgSceltaStagioneBlurredActivity target) {
    // Looks the views up from the window's decor view, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SchedaProgSceltaStagioneBlurredActivity_ViewBinding(
      SchedaProgSceltaStagioneBlurredActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type, naming the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.buttonClose = Utils.findRequiredViewAsType(source, R.id.buttonClose, "field 'buttonClose'", AppCompatImageButton.class);
  }

  @Override
  public void unbind() {
    SchedaProgSceltaStagioneBlurredActivity target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textViewTitle = null;
    target.buttonClose = null;
  }
}
