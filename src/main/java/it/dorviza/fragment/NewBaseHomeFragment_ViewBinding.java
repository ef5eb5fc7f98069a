/*
 * Connects NewBaseHomeFragment's header, tab and carousel views to its layout. The constructor
 * looks up each view by id in the inflated view, casts it to the field's type and writes it
 * straight into the fragment's field. unbind takes the fragment back out and sets every one of
 * those fields to null. Both methods cover the same set of fields, so a field added to one needs
 * the matching line in the other. viewPagerContainer is the only view that may be absent from the
 * layout; every other lookup is required.
 */
package it.dorviza.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import it.dorviza.R;

public class NewBaseHomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is null after unbind, which is how a repeated unbind is
     * detected.
     */
    private NewBaseHomeFragment target;

    public NewBaseHomeFragment_ViewBinding(NewBaseHomeFragment target, View source) {
        this.target = target;

        // Required lookups fail with an exception carrying the field description when the id is
        // not in the inflated view, so a layout missing any of these views breaks binding at once
        // rather than leaving a null field.
        target.toolbarBaseHome = Utils.findRequiredViewAsType(source, R.id.toolbarBaseHome, "field 'toolbarBaseHome'", Toolbar.class);
        // Header views (app bar, collapsing toolbar and top image) plus the coordinator layout,
        // each cast to the AndroidX or Material class named in its call.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.imageViewTop = Utils.findRequiredViewAsType(source, R.id.imageViewTop, "field 'imageViewTop'", ImageView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // Tab strip and view pager of the home screen.
        target.tabLayoutBaseHome = Utils.findRequiredViewAsType(source, R.id.tabLayoutBaseHome, "field 'tabLayoutBaseHome'", TabLayout.class);
        target.viewPagerBaseHome = Utils.findRequiredViewAsType(source, R.id.viewPagerBaseHome, "field 'viewPagerBaseHome'", ViewPager.class);
        // Optional lookup: if the layout has no viewPagerContainer, the field is set to null
        // instead of failing, so any code using it must check for null.
        target.viewPagerContainer = Utils.findOptionalViewAsType(source, R.id.viewPagerContainer, "field 'viewPagerContainer'", RelativeLayout.class);
        // Welcome text and its label, then the frame around the tab strip.
        target.textViewWelcome = Utils.findRequiredViewAsType(source, R.id.textViewWelcome, "field 'textViewWelcome'", TextView.class);
        target.textViewWelcomeLabel = Utils.findRequiredViewAsType(source, R.id.textViewWelcomeLabel, "field 'textViewWelcomeLabel'", TextView.class);
        target.frameLayoutTab = Utils.findRequiredViewAsType(source, R.id.frameLayoutTab, "field 'frameLayoutTab'", FrameLayout.class);
        // The four carousel tiles are bound corner by corner (top-left, top-right, bottom-left,
        // bottom-right), each with a play icon, a more icon, a title, an image and a gradient
        // overlay image, in that order.
        target.caroselPlayTopLeft = Utils.findRequiredViewAsType(source, R.id.caroselPlayTopLeft, "field 'caroselPlayTopLeft'", AppCompatImageView.class);
        target.moreTopLeft = Utils.findRequiredViewAsType(source, R.id.moreTopLeft, "field 'moreTopLeft'", AppCompatImageView.class);
        target.caroselTitleTopLeft = Utils.findRequiredViewAsType(source, R.id.caroselTitleTopLeft, "field 'caroselTitleTopLeft'", AppCompatTextView.class);
        target.imageViewTopLeft = Utils.findRequiredViewAsType(source, R.id.imageViewTopLeft, "field 'imageViewTopLeft'", AppCompatImageView.class);
        target.imageViewGradientTopLeft = Utils.findRequiredViewAsType(source, R.id.imageViewGradientTopLeft, "field 'imageViewGradientTopLeft'", AppCompatImageView.class);
        target.caroselPlayTopRight = Utils.findRequiredViewAsType(source, R.id.caroselPlayTopRight, "field 'caroselPlayTopRight'", AppCompatImageView.class);
        target.moreTopRight = Utils.findRequiredViewAsType(source, R.id.moreTopRight, "field 'moreTopRight'", AppCompatImageView.class);
        target.caroselTitleTopRight = Utils.findRequiredViewAsType(source, R.id.caroselTitleTopRight, "field 'caroselTitleTopRight'", AppCompatTextView.class);
        target.imageViewTopRight = Utils.findRequiredViewAsType(source, R.id.imageViewTopRight, "field 'imageViewTopRight'", AppCompatImageView.class);
        target.imageViewGradientTopRight = Utils.findRequiredViewAsType(source, R.id.imageViewGradientTopRight, "field 'imageViewGradientTopRight'", AppCompatImageView.class);
        // Bottom-left tile: the same five views as the two top tiles.
        target.caroselPlayBottomLeft = Utils.findRequiredViewAsType(source, R.id.caroselPlayBottomLeft, "field 'caroselPlayBottomLeft'", AppCompatImageView.class);
        target.moreBottomLeft = Utils.findRequiredViewAsType(source, R.id.moreBottomLeft, "field 'moreBottomLeft'", AppCompatImageView.class);
        target.caroselTitleBottomLeft = Utils.findRequiredViewAsType(source, R.id.caroselTitleBottomLeft, "field 'caroselTitleBottomLeft'", AppCompatTextView.class);
        target.imageViewBottomLeft = Utils.findRequiredViewAsType(source, R.id.imageViewBottomLeft, "field 'imageViewBottomLeft'", AppCompatImageView.class);
        target.imageViewGradientBottomLeft = Utils.findRequiredViewAsType(source, R.id.imageViewGradientBottomLeft, "field 'imageViewGradientBottomLeft'", AppCompatImageView.class);
        // Bottom-right tile; it alone also has a CardView, bound right after its gradient.
        target.caroselPlayBottomRight = Utils.findRequiredViewAsType(source, R.id.caroselPlayBottomRight, "field 'caroselPlayBottomRight'", AppCompatImageView.class);
        target.moreBottomRight = Utils.findRequiredViewAsType(source, R.id.moreBottomRight, "field 'moreBottomRight'", AppCompatImageView.class);
        target.caroselTitleBottomRight = Utils.findRequiredViewAsType(source, R.id.caroselTitleBottomRight, "field 'caroselTitleBottomRight'", AppCompatTextView.class);
        target.imageViewBottomRight = Utils.findRequiredViewAsType(source, R.id.imageViewBottomRight, "field 'imageViewBottomRight'", AppCompatImageView.class);
        target.imageViewGradientBottomRight = Utils.findRequiredViewAsType(source, R.id.imageViewGradientBottomRight, "field 'imageViewGradientBottomRight'", AppCompatImageView.class);
        target.cardViewBottomRight = Utils.findRequiredViewAsType(source, R.id.cardViewBottomRight, "field 'cardViewBottomRight'", CardView.class);
        // Per-tile text views, bound in a different corner order from the tiles; only the top-left
        // tile has a separate live label.
        target.textViewBottomRight = Utils.findRequiredViewAsType(source, R.id.textViewBottomRight, "field 'textViewBottomRight'", AppCompatTextView.class);
        target.textViewTopRight = Utils.findRequiredViewAsType(source, R.id.textViewTopRight, "field 'textViewTopRight'", AppCompatTextView.class);
        target.textViewBottomLeft = Utils.findRequiredViewAsType(source, R.id.textViewBottomLeft, "field 'textViewBottomLeft'", AppCompatTextView.class);
        target.textViewTopLeft = Utils.findRequiredViewAsType(source, R.id.textViewTopLeft, "field 'textViewTopLeft'", AppCompatTextView.class);
        target.textViewLiveTopLeft = Utils.findRequiredViewAsType(source, R.id.textViewLiveTopLeft, "field 'textViewLiveTopLeft'", AppCompatTextView.class);
        // Plain container frame bound before the progress bars.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        // One progress bar per tile, in the same top-left, top-right, bottom-left, bottom-right
        // order as the tiles.
        target.progressBarTopLeft = Utils.findRequiredViewAsType(source, R.id.progressBarTopLeft, "field 'progressBarTopLeft'", ProgressBar.class);
        target.progressBarTopRight = Utils.findRequiredViewAsType(source, R.id.progressBarTopRight, "field 'progressBarTopRight'", ProgressBar.class);
        target.progressBarBottomLeft = Utils.findRequiredViewAsType(source, R.id.progressBarBottomLeft, "field 'progressBarBottomLeft'", ProgressBar.class);
        target.progressBarBottomRight = Utils.findRequiredViewAsType(source, R.id.progressBarBottomRight, "field 'progressBarBottomRight'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        NewBaseHomeFragment target = this.target;
        // Failing on a second call keeps a double unbind from passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind on this instance hits the check above.
        this.target = null;

        // Each field is nulled so the fragment keeps no references to views of the old layout; the
        // order follows the constructor.
        target.toolbarBaseHome = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.imageViewTop = null;
        target.coordinatorLayout = null;
        target.tabLayoutBaseHome = null;
        target.viewPagerBaseHome = null;
        target.viewPagerContainer = null;
        target.textViewWelcome = null;
        target.textViewWelcomeLabel = null;
        target.frameLayoutTab = null;
        // Carousel tile fields, in the same corner order as in the constructor.
        target.caroselPlayTopLeft = null;
        target.moreTopLeft = null;
        target.caroselTitleTopLeft = null;
        target.imageViewTopLeft = null;
        target.imageViewGradientTopLeft = null;
        target.caroselPlayTopRight = null;
        target.moreTopRight = null;
        target.caroselTitleTopRight = null;
        target.imageViewTopRight = null;
        target.imageViewGradientTopRight = null;
        target.caroselPlayBottomLeft = null;
        target.moreBottomLeft = null;
        target.caroselTitleBottomLeft = null;
        target.imageViewBottomLeft = null;
        target.imageViewGradientBottomLeft = null;
        target.caroselPlayBottomRight = null;
        target.moreBottomRight = null;
        target.caroselTitleBottomRight = null;
        target.imageViewBottomRight = null;
        target.imageViewGradientBottomRight = null;
        // Card, text and live-label fields of the tiles.
        target.cardViewBottomRight = null;
        target.textViewBottomRight = null;
        target.textViewTopRight = null;
        target.textViewBottomLeft = null;
        target.textViewTopLeft = null;
        target.textViewLiveTopLeft = null;
        // The container and the four progress bars are released last, matching the end of the
        // constructor.
        target.container = null;
        target.progressBarTopLeft = null;
        target.progressBarTopRight = null;
        target.progressBarBottomLeft = null;
        target.progressBarBottomRight = null;
    }
}
