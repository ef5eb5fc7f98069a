/*
 * Attaches FragmentIntroTutorial's close button, start button, intro text and hand image to the
 * views with the matching ids in the inflated layout. Each one is a required, typed lookup, so a
 * missing id or a wrong view class fails while binding. unbind nulls the same four fields so the
 * fragment stops referencing its views.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class FragmentIntroTutorial_ViewBinding implements Unbinder {
  private FragmentIntroTutorial target;

  @UiThread
  public FragmentIntroTutorial_ViewBinding(FragmentIntroTutorial target, View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", AppCompatImageButton.class);
    target.iniziaNotShureButton = Utils.findRequiredViewAsType(source, R.id.button_inizia, "field 'iniziaNotShureButton'", Button.class);
    target.introFinalSurveyText = Utils.findRequiredViewAsType(source, R.id.intro_survey_text, "field 'introFinalSurveyText'", TextView.class);
    target.okHand = Utils.findRequiredViewAsType(source, R.id.ok_hand, "field 'okHand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentIntroTutorial target = this.target;
    // Repeated unbinding is rejected: once target is cleared, a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first, then the fields, is what makes the guard above catch any later call.
    this.target = null;

    target.closeButton = null;
    target.iniziaNotShureButton = null;
    target.introFinalSurveyText = null;
    target.okHand = null;
  }
}
