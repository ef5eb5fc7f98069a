/*
 * Wraps the fragment_player_bookmarks layout, a ConstraintLayout root with a list, a loading
 * progress bar, titles, a close button, an error image, and an empty-state Group with its two
 * texts. inflate creates the views and passes the root to bind. bind resolves nine children in a
 * fixed order and refuses to build the binding if any is absent. Every field is final and refers
 * to a view inside the same root.
 */
package it.evrinex.raiplaysound.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.dialog.R;

@SuppressWarnings("unused")
public final class FragmentPlayerBookmarksBinding implements ViewBinding {

    /**
     * Returned by getRoot. It is a ConstraintLayout because bind casts it before construction.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton closeButton;

    /**
     * A ConstraintLayout Group, which controls the visibility of the views it references. It is
     * found by id like any other child and is required.
     */
    @NonNull
    public final Group emptyGroup;

    @NonNull
    public final AppCompatTextView emptySubtitleTextview;

    @NonNull
    public final AppCompatTextView emptyTitleTextview;

    @NonNull
    public final AppCompatImageView errorImageview;

    /**
     * Required like the other children. Setting an adapter or layout manager is left to whoever
     * holds the binding.
     */
    @NonNull
    public final RecyclerView listRecyclerview;

    @NonNull
    public final ProgressBar loadingProgressbar;

    @NonNull
    public final AppCompatTextView subtitleTextview;

    @NonNull
    public final AppCompatTextView titleTextview;

    private FragmentPlayerBookmarksBinding(ConstraintLayout rootView, AppCompatButton closeButton,
            Group emptyGroup, AppCompatTextView emptySubtitleTextview,
            AppCompatTextView emptyTitleTextview, AppCompatImageView errorImageview,
            RecyclerView listRecyclerview, ProgressBar loadingProgressbar,
            AppCompatTextView subtitleTextview, AppCompatTextView titleTextview) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.emptyGroup = emptyGroup;
        this.emptySubtitleTextview = emptySubtitleTextview;
        this.emptyTitleTextview = emptyTitleTextview;
        this.errorImageview = errorImageview;
        this.listRecyclerview = listRecyclerview;
        this.loadingProgressbar = loadingProgressbar;
        this.subtitleTextview = subtitleTextview;
        this.titleTextview = titleTextview;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlayerBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout parameters for the root. The container that later adds
        // getRoot() must provide them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerBookmarksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout root instead of the parent. Attaching
        // afterwards with a true flag and a null parent throws from addView.
        View root = inflater.inflate(R.layout.fragment_player_bookmarks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayerBookmarksBinding bind(@NonNull View rootView) {
        int id;
        // Nine lookups run in order, and each one reassigns id before searching, so a failure
        // always reports the first missing child. For example, if only loading_progressbar is
        // absent, the six earlier lookups succeed and the seventh breaks with that id.
        missingId: {
            id = R.id.close_button;
            AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.empty_group;
            // A Group is itself a view in the hierarchy, so findChildViewById returns it the same
            // way as visible widgets.
            Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
            if (emptyGroup == null) {
                break missingId;
            }

            id = R.id.empty_subtitle_textview;
            AppCompatTextView emptySubtitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (emptySubtitleTextview == null) {
                break missingId;
            }

            id = R.id.empty_title_textview;
            AppCompatTextView emptyTitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitleTextview == null) {
                break missingId;
            }

            id = R.id.error_imageview;
            AppCompatImageView errorImageview = ViewBindings.findChildViewById(rootView, id);
            if (errorImageview == null) {
                break missingId;
            }

            id = R.id.list_recyclerview;
            RecyclerView listRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (listRecyclerview == null) {
                break missingId;
            }

            id = R.id.loading_progressbar;
            ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressbar == null) {
                break missingId;
            }

            id = R.id.subtitle_textview;
            AppCompatTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextview == null) {
                break missingId;
            }

            // The last required child. A layout that has every other view but no title_textview
            // still fails here.
            id = R.id.title_textview;
            AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, after all
            // nine children were found.
            return new FragmentPlayerBookmarksBinding((ConstraintLayout) rootView, closeButton,
                    emptyGroup, emptySubtitleTextview, emptyTitleTextview, errorImageview,
                    listRecyclerview, loadingProgressbar, subtitleTextview, titleTextview);
        }
        // getResourceName produces the package:id/entry form, so the message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
