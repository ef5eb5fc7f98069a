/*
 * Binds the fragment's grid view and progress bar from an inflated layout when it is constructed,
 * and sets both back to null on unbind. Each lookup fails with an exception if the id is absent or
 * the view has the wrong type.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.dorviza.R;

public class AccessoEffettuatoHomeFragment_ViewBinding implements Unbinder {
    private AccessoEffettuatoHomeFragment target;

    public AccessoEffettuatoHomeFragment_ViewBinding(AccessoEffettuatoHomeFragment target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AccessoEffettuatoHomeFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.progressBar = null;
    }
}
