/*
 * Wraps the bookmark_item layout, a ConstraintLayout root with four text views and a menu image
 * view, and exposes those children as fields. inflate builds the view tree and hands its root to
 * bind. bind looks up the five children in a fixed order and refuses to build an instance unless
 * all of them exist. The resulting object only holds references, and its fields never change after
 * construction.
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
public final class BookmarkItemBinding implements ViewBinding {

    /**
     * The root view that getRoot returns. The cast in bind guarantees it is a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView countTextview;

    @NonNull
    public final AppCompatTextView descriptionTextview;

    @NonNull
    public final AppCompatTextView goToBookmarkTextview;

    @NonNull
    public final AppCompatImageView menuButtonImageview;

    @NonNull
    public final AppCompatTextView titleTextview;

    private BookmarkItemBinding(ConstraintLayout rootView, AppCompatTextView countTextview,
            AppCompatTextView descriptionTextview, AppCompatTextView goToBookmarkTextview,
            AppCompatImageView menuButtonImageview, AppCompatTextView titleTextview) {
        this.rootView = rootView;
        this.countTextview = countTextview;
        this.descriptionTextview = descriptionTextview;
        this.goToBookmarkTextview = goToBookmarkTextview;
        this.menuButtonImageview = menuButtonImageview;
        this.titleTextview = titleTextview;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot turn the root's layout_ attributes into layout
        // parameters. A container that later adds getRoot() has to supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from returning the parent instead of the inflated root.
        // Attaching is done by hand below, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.bookmark_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookmarkItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order count, description, go_to_bookmark, menu_button, title, and
        // bind stops at the first null. So if both menu_button_imageview and title_textview are
        // missing, only menu_button_imageview is reported.
        missingId: {
            id = R.id.count_textview;
            AppCompatTextView countTextview = ViewBindings.findChildViewById(rootView, id);
            if (countTextview == null) {
                break missingId;
            }

            id = R.id.description_textview;
            AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextview == null) {
                break missingId;
            }

            id = R.id.go_to_bookmark_textview;
            AppCompatTextView goToBookmarkTextview = ViewBindings.findChildViewById(rootView, id);
            if (goToBookmarkTextview == null) {
                break missingId;
            }

            id = R.id.menu_button_imageview;
            AppCompatImageView menuButtonImageview = ViewBindings.findChildViewById(rootView, id);
            if (menuButtonImageview == null) {
                break missingId;
            }

            id = R.id.title_textview;
            AppCompatTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            // Reached only when all five lookups returned a view. The cast fails with
            // ClassCastException if the root is some other ViewGroup.
            return new BookmarkItemBinding((ConstraintLayout) rootView, countTextview,
                    descriptionTextview, goToBookmarkTextview, menuButtonImageview, titleTextview);
        }
        // getResourceName gives the full package:type/entry name, so the message ends in something
        // like id/count_textview rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
