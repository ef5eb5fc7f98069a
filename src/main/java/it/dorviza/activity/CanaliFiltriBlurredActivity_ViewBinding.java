/*
 * Binds the four views of CanaliFiltriBlurredActivity by id in ButterKnife's generated style and
 * clears them again on unbind.
 */
package it.dorviza.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class CanaliFiltriBlurredActivity_ViewBinding implements Unbinder {
    private CanaliFiltriBlurredActivity target;

    public CanaliFiltriBlurredActivity_ViewBinding(CanaliFiltriBlurredActivity target) {
        // With no source view given, the window's decor view is searched, so this must run after
        // the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public CanaliFiltriBlurredActivity_ViewBinding(CanaliFiltriBlurredActivity target, View source) {
        this.target = target;

        // Each lookup needs the view to exist with the given type, and fails with an exception
        // that names the field if it does not.
        target.close_button = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'close_button'", AppCompatImageButton.class);
        target.textViewReset = Utils.findRequiredViewAsType(source, R.id.textViewReset, "field 'textViewReset'", TextView.class);
        target.channelList = Utils.findRequiredViewAsType(source, R.id.channelList, "field 'channelList'", RecyclerView.class);
        target.buttonApply = Utils.findRequiredViewAsType(source, R.id.buttonApply, "field 'buttonApply'", Button.class);
    }

    @Override
    public void unbind() {
        CanaliFiltriBlurredActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.close_button = null;
        target.textViewReset = null;
        target.channelList = null;
        target.buttonApply = null;
    }
}
