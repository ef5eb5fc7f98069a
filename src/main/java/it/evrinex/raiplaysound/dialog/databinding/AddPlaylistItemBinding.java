/*
 * Wraps the add_playlist_item layout, a ConstraintLayout root with two image views and a title
 * text view, and exposes those children as fields. Both inflate overloads inflate the layout and
 * pass its root to bind. bind finds each child by id and builds the instance through the private
 * constructor. Callers can also use bind directly on a view that was inflated elsewhere.
 */
package it.evrinex.raiplaysound.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.dialog.R;

@SuppressWarnings("unused")
public final class AddPlaylistItemBinding implements ViewBinding {

    /**
     * Private, so callers reach the root only through getRoot. It is typed as ConstraintLayout
     * because bind casts the root to that class.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView playlistImageview;

    @NonNull
    public final AppCompatImageView selectedImageview;

    @NonNull
    public final AppCompatTextView titleTextview;

    private AddPlaylistItemBinding(ConstraintLayout rootView, AppCompatImageView playlistImageview,
            AppCompatImageView selectedImageview, AppCompatTextView titleTextview) {
        this.rootView = rootView;
        this.playlistImageview = playlistImageview;
        this.selectedImageview = selectedImageview;
        this.titleTextview = titleTextview;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent, so it can build layout parameters for the root, but false
        // stops it from attaching. The code attaches below instead, so bind always receives the
        // layout's own root. When attachToParent is true, parent must be non-null, or addView
        // throws.
        View root = inflater.inflate(R.layout.add_playlist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddPlaylistItemBinding bind(@NonNull View rootView) {
        int id;
        // After a break, id holds the first child that was not found. For example, if the layout
        // lacks selected_imageview, id stays R.id.selected_imageview and the exception names that
        // id.
        missingId: {
            id = R.id.playlist_imageview;
            AppCompatImageView playlistImageview = ViewBindings.findChildViewById(rootView, id);
            if (playlistImageview == null) {
                break missingId;
            }

            id = R.id.selected_imageview;
            AppCompatImageView selectedImageview = ViewBindings.findChildViewById(rootView, id);
            if (selectedImageview == null) {
                break missingId;
            }

            id = R.id.title_textview;
            AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when
            // all three children were found.
            return new AddPlaylistItemBinding((ConstraintLayout) rootView, playlistImageview,
                    selectedImageview, titleTextview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
