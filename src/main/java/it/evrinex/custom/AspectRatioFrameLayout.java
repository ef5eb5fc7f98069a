/*
 * Measures a FrameLayout so that its size follows the aspect ratio of its background drawable. On
 * each pass, a RatioHelper reads the ratio from the background and turns the incoming measure
 * specs into adjusted ones. The layout then measures itself and its children with the adjusted
 * specs. The helper's callbacks run the normal FrameLayout measurement to obtain a natural width
 * or height.
 */
package it.evrinex.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import it.evrinex.util.RatioHelper;

public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * The helper calls the superclass onMeasure directly. Calling this class's onMeasure instead
     * would loop back into the helper and recurse.
     */
    private final RatioHelper ratioHelper = new RatioHelper() {
        @Override
        protected int computeMeasuredWidth(int widthMeasureSpec, int heightMeasureSpec) {
            AspectRatioFrameLayout.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return AspectRatioFrameLayout.this.getMeasuredWidth();
        }

        @Override
        protected int computeMeasuredHeight(int widthMeasureSpec, int heightMeasureSpec) {
            AspectRatioFrameLayout.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return AspectRatioFrameLayout.this.getMeasuredHeight();
        }
    };

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // There is no null check here, so the background is passed even when none is set.
        ratioHelper.setRatioFrom(getBackground());
        ratioHelper.measure(widthMeasureSpec, heightMeasureSpec);
        // This last measurement sets the final measured size. Any sizes recorded during the helper
        // callbacks are overwritten.
        super.onMeasure(ratioHelper.getWidthMeasureSpec(), ratioHelper.getHeightMeasureSpec());
    }
}
