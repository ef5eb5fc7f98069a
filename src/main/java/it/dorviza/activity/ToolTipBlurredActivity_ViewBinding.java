/*
 * Binds the views of ToolTipBlurredActivity for ButterKnife. The constructor looks up each view by
 * id under a root view and stores it in the matching activity field, and unbind sets those fields
 * back to null. Binding must come first, and each binding can be unbound only once.
 */
package it.dorviza.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class ToolTipBlurredActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ToolTipBlurredActivity target;

  public ToolTipBlurredActivity_ViewBinding(ToolTipBlurredActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field when its id is absent under source or the
   * view has another type. A layout missing any one of these views therefore cannot be bound at
   * all.
   */
  public ToolTipBlurredActivity_ViewBinding(ToolTipBlurredActivity target, View source) {
    this.target = target;

    // Field names come from the activity and are used exactly as declared there, including their
    // mixed naming styles.
    target.close_button = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'close_button'", AppCompatImageButton.class);
    target.logo_plainsesto = Utils.findRequiredViewAsType(source, R.id.logo_plainsesto, "field 'logo_plainsesto'", AppCompatImageView.class);
    target.imageRelativeLayout = Utils.findRequiredViewAsType(source, R.id.image_relative_layout, "field 'imageRelativeLayout'", RelativeLayout.class);
    target.nome = Utils.findRequiredViewAsType(source, R.id.nome, "field 'nome'", TextView.class);
    target.canale = Utils.findRequiredViewAsType(source, R.id.canale, "field 'canale'", TextView.class);
    target.textViewGoTo = Utils.findRequiredViewAsType(source, R.id.textViewGoTo, "field 'textViewGoTo'", TextView.class);
    target.infoProgramma = Utils.findRequiredViewAsType(source, R.id.infoProgramma, "field 'infoProgramma'", TextView.class);
    target.infoProgrammaLayout = Utils.findRequiredViewAsType(source, R.id.infoProgrammaLayout, "field 'infoProgrammaLayout'", LinearLayout.class);
    target.infoProgrammaMore = Utils.findRequiredViewAsType(source, R.id.infoProgrammaMore, "field 'infoProgrammaMore'", TextView.class);
    target.textViewFollow = Utils.findRequiredViewAsType(source, R.id.textViewFollow, "field 'textViewFollow'", TextView.class);
    target.textViewAdd = Utils.findRequiredViewAsType(source, R.id.textViewAdd, "field 'textViewAdd'", TextView.class);
    target.textViewSave = Utils.findRequiredViewAsType(source, R.id.textViewSave, "field 'textViewSave'", TextView.class);
    target.textViewOffline = Utils.findRequiredViewAsType(source, R.id.textViewOffline, "field 'textViewOffline'", TextView.class);
    target.textViewShare = Utils.findRequiredViewAsType(source, R.id.textViewShare, "field 'textViewShare'", TextView.class);
    target.textViewSms = Utils.findRequiredViewAsType(source, R.id.textViewSms, "field 'textViewSms'", TextView.class);
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhone, "field 'textViewPhone'", TextView.class);
    target.textViewEmail = Utils.findRequiredViewAsType(source, R.id.textViewEmail, "field 'textViewEmail'", TextView.class);
    target.textViewWhatsapp = Utils.findRequiredViewAsType(source, R.id.textViewWhatsapp, "field 'textViewWhatsapp'", TextView.class);
    target.gradient_palinsesto = Utils.findRequiredViewAsType(source, R.id.gradient_palinsesto, "field 'gradient_palinsesto'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second call throw instead of clearing
    // an already cleared activity again.
    ToolTipBlurredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, every bound field of the activity is null, so code touching these views after
    // unbind sees null rather than stale views.
    target.close_button = null;
    target.logo_plainsesto = null;
    target.imageRelativeLayout = null;
    target.nome = null;
    target.canale = null;
    target.textViewGoTo = null;
    target.infoProgramma = null;
    target.infoProgrammaLayout = null;
    target.infoProgrammaMore = null;
    target.textViewFollow = null;
    target.textViewAdd = null;
    target.textViewSave = null;
    target.textViewOffline = null;
    target.textViewShare = null;
    target.textViewSms = null;
    target.textViewPhone = null;
    target.textViewEmail = null;
    target.textViewWhatsapp = null;
    target.gradient_palinsesto = null;
    target.progressBar = null;
  }
}
