/*
 * Wraps the current_item_player_live_palinsesto layout: a plain bottom view, a progress bar, four
 * text views, a play image, and two program images. inflate turns the layout into views and passes
 * the root to bind. bind requires seven children and throws if one is absent. program_image and
 * program_imageview are looked up but never required, so either or both fields may be null. Code
 * that uses this binding must therefore null-check those two fields, and only those two.
 */
package it.evrinex.raiplaysound.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.evrinex.raiplaysound.dialog.R;

@SuppressWarnings("unused")
public final class CurrentItemPlayerLivePalinsestoBinding implements ViewBinding {

    /**
     * The same ConstraintLayout that bind received, returned unchanged by getRoot.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomView;

    @NonNull
    public final ProgressBar channelProgramProgressProgressbar;

    @NonNull
    public final AppCompatTextView dateIntervalTextview;

    @NonNull
    public final AppCompatTextView descriptionTextview;

    @NonNull
    public final AppCompatTextView durationTextview;

    @NonNull
    public final AppCompatImageView playImageview;

    /**
     * Null when the inflated layout has no view with this id. Check it before calling methods on
     * it.
     */
    @Nullable
    public final AppCompatImageView programImage;

    /**
     * Found separately from programImage and also allowed to be null. Either one may be present
     * independently of the other.
     */
    @Nullable
    public final AppCompatImageView programImageview;

    @NonNull
    public final AppCompatTextView programTitleTextview;

    private CurrentItemPlayerLivePalinsestoBinding(ConstraintLayout rootView,
            View bottomView, ProgressBar channelProgramProgressProgressbar,
            AppCompatTextView dateIntervalTextview, AppCompatTextView descriptionTextview,
            AppCompatTextView durationTextview, AppCompatImageView playImageview,
            AppCompatImageView programImage, AppCompatImageView programImageview,
            AppCompatTextView programTitleTextview) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.channelProgramProgressProgressbar = channelProgramProgressProgressbar;
        this.dateIntervalTextview = dateIntervalTextview;
        this.descriptionTextview = descriptionTextview;
        this.durationTextview = durationTextview;
        this.playImageview = playImageview;
        this.programImage = programImage;
        this.programImageview = programImageview;
        this.programTitleTextview = programTitleTextview;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CurrentItemPlayerLivePalinsestoBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_width and layout_height are not resolved into layout
        // parameters. The container that adds the root supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CurrentItemPlayerLivePalinsestoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always runs with attaching disabled, so inflate returns the layout root rather
        // than the parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.current_item_player_live_palinsesto, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CurrentItemPlayerLivePalinsestoBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each required lookup, so after a break it holds the first
        // required child that was not found.
        missingId: {
            // The first required child. A layout without bottom_view fails here before any other
            // view is checked.
            id = R.id.bottom_view;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.channel_program_progress_progressbar;
            ProgressBar channelProgramProgressProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (channelProgramProgressProgressbar == null) {
                break missingId;
            }

            id = R.id.date_interval_textview;
            AppCompatTextView dateIntervalTextview = ViewBindings.findChildViewById(rootView, id);
            if (dateIntervalTextview == null) {
                break missingId;
            }

            id = R.id.description_textview;
            AppCompatTextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextview == null) {
                break missingId;
            }

            id = R.id.duration_textview;
            AppCompatTextView durationTextview = ViewBindings.findChildViewById(rootView, id);
            if (durationTextview == null) {
                break missingId;
            }

            id = R.id.play_imageview;
            AppCompatImageView playImageview = ViewBindings.findChildViewById(rootView, id);
            if (playImageview == null) {
                break missingId;
            }

            // Optional views: absent in some layout variants
            AppCompatImageView programImage = ViewBindings.findChildViewById(rootView, R.id.program_image);

            // These two lookups leave id untouched and never break, so a null is stored as is. A
            // later missing program_title_textview is still reported under its own id.
            AppCompatImageView programImageview = ViewBindings.findChildViewById(rootView, R.id.program_imageview);

            // Required even though it comes after the optional lookups. If it is missing, the
            // message names program_title_textview.
            id = R.id.program_title_textview;
            AppCompatTextView programTitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (programTitleTextview == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout. The two
            // optional arguments may be null here.
            return new CurrentItemPlayerLivePalinsestoBinding((ConstraintLayout) rootView,
                    bottomView, channelProgramProgressProgressbar, dateIntervalTextview,
                    descriptionTextview, durationTextview, playImageview, programImage,
                    programImageview, programTitleTextview);
        }
        // The full resource name, for example one ending in id/duration_textview, makes the
        // message show which id was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
