/*
 * Binds the five view fields of YouRadio1FinishFragment by resource id and later clears them.
 * Utils.findRequiredViewAsType fails when an id is missing from the layout or its view has another
 * type, so the layout and the field types must match.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class YouRadio1FinishFragment_ViewBinding implements Unbinder {
  private YouRadio1FinishFragment target;

  public YouRadio1FinishFragment_ViewBinding(YouRadio1FinishFragment target, View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", AppCompatImageButton.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'okButton'", Button.class);
    target.iniziaButton = Utils.findRequiredViewAsType(source, R.id.button_inizia, "field 'iniziaButton'", Button.class);
    target.introFinalSurveyText = Utils.findRequiredViewAsType(source, R.id.intro_survey_text, "field 'introFinalSurveyText'", TextView.class);
    target.okHand = Utils.findRequiredViewAsType(source, R.id.ok_hand, "field 'okHand'", ImageView.class);
  }

  @Override
  public void unbind() {
    YouRadio1FinishFragment target = this.target;
    // A second unbind call is rejected, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree.
    target.closeButton = null;
    target.okButton = null;
    target.iniziaButton = null;
    target.introFinalSurveyText = null;
    target.okHand = null;
  }
}
