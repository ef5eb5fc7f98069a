/*
 * Wraps the fragment_player_option layout, a ConstraintLayout root with a title, a close button, a
 * RecyclerView list, and a progress bar. inflate creates the tree and passes its root to bind.
 * bind looks up the four children and builds the binding only when all are present.
 */
package it.evrinex.raiplaysound.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.dialog.R;

@SuppressWarnings("unused")
public final class FragmentPlayerOptionBinding implements ViewBinding {

    /**
     * Kept private. getRoot exposes it as the ConstraintLayout that bind cast it to.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton closeButton;

    @NonNull
    public final RecyclerView listRecyclerview;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final AppCompatTextView titleTextview;

    private FragmentPlayerOptionBinding(ConstraintLayout rootView, AppCompatButton closeButton,
            RecyclerView listRecyclerview, ProgressBar progressbar, AppCompatTextView titleTextview) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.listRecyclerview = listRecyclerview;
        this.progressbar = progressbar;
        this.titleTextview = titleTextview;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlayerOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching. Layout parameters are left for the caller's
        // container to supply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the inflated root that bind needs.
        // Attaching by hand below requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_player_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayerOptionBinding bind(@NonNull View rootView) {
        int id;
        // Order is close_button, list_recyclerview, progressbar, title_textview. A missing
        // list_recyclerview stops the search before progressbar is checked, and id then names the
        // list.
        missingId: {
            id = R.id.close_button;
            AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.list_recyclerview;
            RecyclerView listRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (listRecyclerview == null) {
                break missingId;
            }

            // The id here is just progressbar, unlike the other layouts' *_progressbar ids, so a
            // view renamed to match them would not be found.
            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.title_textview;
            AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The cast fails with ClassCastException
            // for a non-ConstraintLayout root.
            return new FragmentPlayerOptionBinding((ConstraintLayout) rootView, closeButton,
                    listRecyclerview, progressbar, titleTextview);
        }
        // Turns the numeric id into its package:id/name form so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
