/*
 * Fills the two view fields of a ConduttoriListAdapter.ViewHolder from its row view, and clears
 * them through Butter Knife's Unbinder interface. The constructor does the required, type-checked
 * lookups, and unbind may run only once.
 */
package it.dorviza.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;
import it.dorviza.views.RoundedImageView;

public class ConduttoriListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConduttoriListAdapter.ViewHolder target;

  public ConduttoriListAdapter$ViewHolder_ViewBinding(ConduttoriListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.conduttoriImage = Utils.findRequiredViewAsType(source, R.id.img_conduttori, "field 'conduttoriImage'", RoundedImageView.class);
    target.conduttoreText = Utils.findRequiredViewAsType(source, R.id.text_view_conduttore, "field 'conduttoreText'", TextView.class);
  }

  @Override
  public void unbind() {
    ConduttoriListAdapter.ViewHolder target = this.target;
    // The first call nulls target before clearing the fields, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conduttoriImage = null;
    target.conduttoreText = null;
  }
}
