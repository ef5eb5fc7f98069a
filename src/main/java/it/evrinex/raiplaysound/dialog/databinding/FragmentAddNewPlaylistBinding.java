/*
 * Wraps the fragment_add_new_playlist layout, whose ConstraintLayout root holds a title, a
 * Material text input for the playlist name, a progress bar, and action and cancel buttons.
 * inflate builds the views and passes the root to bind. bind checks that all five children exist
 * and then stores them in final fields. Calling bind on a view from a different layout fails with
 * an exception instead of returning a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import it.evrinex.raiplaysound.dialog.R;

@SuppressWarnings("unused")
public final class FragmentAddNewPlaylistBinding implements ViewBinding {

    /**
     * Root of the inflated layout, exposed only through getRoot.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final AppCompatButton cancelButton;

    /**
     * A TextInputEditText from the Material components library. A plain EditText with the same id
     * would fail the lookup's cast.
     */
    @NonNull
    public final TextInputEditText playlistEdittext;

    @NonNull
    public final ProgressBar playlistProgressbar;

    @NonNull
    public final AppCompatTextView titleTextview;

    private FragmentAddNewPlaylistBinding(ConstraintLayout rootView, AppCompatButton actionButton,
            AppCompatButton cancelButton, TextInputEditText playlistEdittext,
            ProgressBar playlistProgressbar, AppCompatTextView titleTextview) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.playlistEdittext = playlistEdittext;
        this.playlistProgressbar = playlistProgressbar;
        this.titleTextview = titleTextview;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddNewPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach. The root's layout_ attributes stay unresolved until a
        // container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddNewPlaylistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is turned off in the inflater so it returns the inflated root. If
        // attachToParent is true, the code adds the root itself, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_add_new_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddNewPlaylistBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so after a break it names the first missing view. For
        // example, without playlist_progressbar the first three lookups pass and the fourth breaks
        // with that id.
        missingId: {
            id = R.id.action_button;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.playlist_edittext;
            TextInputEditText playlistEdittext = ViewBindings.findChildViewById(rootView, id);
            if (playlistEdittext == null) {
                break missingId;
            }

            id = R.id.playlist_progressbar;
            ProgressBar playlistProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (playlistProgressbar == null) {
                break missingId;
            }

            id = R.id.title_textview;
            AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            // Reached only if no lookup broke out. The cast to ConstraintLayout throws
            // ClassCastException for any other root type.
            return new FragmentAddNewPlaylistBinding((ConstraintLayout) rootView, actionButton,
                    cancelButton, playlistEdittext, playlistProgressbar, titleTextview);
        }
        // The resource name has the form package:id/entry, so the message shows which view id was
        // missing instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
