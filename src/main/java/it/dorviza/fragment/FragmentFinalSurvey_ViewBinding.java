/*
 * Fills FragmentFinalSurvey's four view fields from an inflated layout by id and clears them on
 * unbind. Each lookup uses findRequiredViewAsType, which fails when the id is absent or the view
 * has the wrong type. The quoted field name appears in that error so the missing binding can be
 * found.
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

public class FragmentFinalSurvey_ViewBinding implements Unbinder {
  private FragmentFinalSurvey target;

  public FragmentFinalSurvey_ViewBinding(FragmentFinalSurvey target, View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", AppCompatImageButton.class);
    target.iniziaNotShureButton = Utils.findRequiredViewAsType(source, R.id.button_inizia, "field 'iniziaNotShureButton'", Button.class);
    target.introFinalSurveyText = Utils.findRequiredViewAsType(source, R.id.intro_survey_text, "field 'introFinalSurveyText'", TextView.class);
    target.okHand = Utils.findRequiredViewAsType(source, R.id.ok_hand, "field 'okHand'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentFinalSurvey target = this.target;
    // Unbind is allowed only once: target is cleared before the fields are nulled, so a repeated
    // call throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.iniziaNotShureButton = null;
    target.introFinalSurveyText = null;
    target.okHand = null;
  }
}
