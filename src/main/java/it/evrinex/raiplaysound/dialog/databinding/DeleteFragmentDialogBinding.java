/*
 * Wraps the delete_fragment_dialog layout: a ConstraintLayout root holding a title and a
 * description text view, plus action and cancel buttons inside a LinearLayout container. inflate
 * produces the view tree and delegates to bind. bind resolves the five children in order and
 * throws on the first one it cannot find. Each field refers to a child of the same root returned
 * by getRoot.
 */
package it.evrinex.raiplaysound.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.dialog.R;

@SuppressWarnings("unused")
public final class DeleteFragmentDialogBinding implements ViewBinding {

    /**
     * Holds the root passed to bind, which has already been cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    /**
     * Both buttons are required in their own right and are looked up from the root independently
     * of this container.
     */
    @NonNull
    public final LinearLayout buttonContainerLinearlayout;

    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final TextView descriptionTextview;

    @NonNull
    public final TextView titleTextview;

    private DeleteFragmentDialogBinding(ConstraintLayout rootView, AppCompatButton actionButton,
            LinearLayout buttonContainerLinearlayout, AppCompatButton cancelButton,
            TextView descriptionTextview, TextView titleTextview) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.buttonContainerLinearlayout = buttonContainerLinearlayout;
        this.cancelButton = cancelButton;
        this.descriptionTextview = descriptionTextview;
        this.titleTextview = titleTextview;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false. The root therefore gets no layout parameters from a
        // parent, and the caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeleteFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater so it returns the layout root, not the parent. A
        // true attachToParent with a null parent throws from addView.
        View root = inflater.inflate(R.layout.delete_fragment_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeleteFragmentDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is action_button, button_container_linearlayout, cancel_button,
        // description_textview, title_textview. id keeps the current one, so a layout missing only
        // cancel_button fails with that id even though later children exist.
        missingId: {
            id = R.id.action_button;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.button_container_linearlayout;
            LinearLayout buttonContainerLinearlayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainerLinearlayout == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.description_textview;
            // Declared as TextView, so any TextView subclass with this id is accepted.
            TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextview == null) {
                break missingId;
            }

            id = R.id.title_textview;
            TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
            if (titleTextview == null) {
                break missingId;
            }

            // Built only when all five children are non-null. The cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new DeleteFragmentDialogBinding((ConstraintLayout) rootView, actionButton,
                    buttonContainerLinearlayout, cancelButton, descriptionTextview, titleTextview);
        }
        // getResourceName turns the numeric id into a package:id/name string for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
