/*
 * Sizes a plain View from the aspect ratio of its background drawable, using the same RatioHelper
 * pattern as the frame-layout variant. The helper reads the ratio and derives new measure specs.
 * The final View measurement then uses those specs.
 */
package it.evrinex.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import it.evrinex.util.RatioHelper;

/**
 * Draw a view using background image aspect ratio.
 */
public class AspectRatioView extends View {

    /**
     * The callbacks go straight to View.onMeasure to get the default size for a given pair of
     * specs. Going through this class's override would re-enter the helper.
     */
    private final RatioHelper ratioHelper = new RatioHelper() {
        @Override
        protected int computeMeasuredWidth(int widthMeasureSpec, int heightMeasureSpec) {
            AspectRatioView.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return AspectRatioView.this.getMeasuredWidth();
        }

        @Override
        protected int computeMeasuredHeight(int widthMeasureSpec, int heightMeasureSpec) {
            AspectRatioView.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return AspectRatioView.this.getMeasuredHeight();
        }
    };

    public AspectRatioView(Context context) {
        super(context);
    }

    public AspectRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a background there is no ratio to follow, so measurement falls back to the
        // standard View behaviour with the original specs.
        if (getBackground() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            ratioHelper.setRatioFrom(getBackground());
            ratioHelper.measure(widthMeasureSpec, heightMeasureSpec);
            // This second superclass call sets the final dimensions. It replaces whatever the
            // helper's callbacks measured along the way.
            super.onMeasure(ratioHelper.getWidthMeasureSpec(), ratioHelper.getHeightMeasureSpec());
        }
    }
}
