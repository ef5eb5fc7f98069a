/*
 * Binds the close and OK buttons of YouRadio1OnlyOneFragment from its root view, and unbind clears
 * them again. The constructor fails at once if either view is missing or is of another type.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class YouRadio1OnlyOneFragment_ViewBinding implements Unbinder {
    private YouRadio1OnlyOneFragment target;

    public YouRadio1OnlyOneFragment_ViewBinding(YouRadio1OnlyOneFragment target, View source) {
        this.target = target;

        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", AppCompatImageButton.class);
        target.okButton = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'okButton'", Button.class);
    }

    @Override
    public void unbind() {
        YouRadio1OnlyOneFragment target = this.target;
        // A second unbind call is an error, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeButton = null;
        target.okButton = null;
    }
}
