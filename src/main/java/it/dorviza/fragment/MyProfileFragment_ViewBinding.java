/*
 * Links MyProfileFragment's two back views to its layout: the constructor looks each one up by id
 * in the inflated view and assigns it to the fragment field, and unbind clears both fields again.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class MyProfileFragment_ViewBinding implements Unbinder {
    private MyProfileFragment target;

    public MyProfileFragment_ViewBinding(MyProfileFragment target, View source) {
        this.target = target;

        target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", FrameLayout.class);
        target.imageViewInternalBack = Utils.findRequiredViewAsType(source, R.id.imageViewInternalBack, "field 'imageViewInternalBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyProfileFragment target = this.target;
        // A second unbind fails because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.imageViewInternalBack = null;
    }
}
