/*
 * A RelativeLayout that sizes itself through a RatioHelper, taking the ratio from XML attributes
 * or from setAspectRatio. Measurement gives the incoming specs to the helper, lets it request
 * trial sizes from RelativeLayout's own onMeasure, and then measures once more with the specs the
 * helper produces. Size changes are passed on to one optional listener.
 */
package it.evrinex.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import it.evrinex.util.RatioHelper;

public class RatioRelativeLayout extends RelativeLayout {
    public RatioRelativeLayout(Context context) {
        // This constructor reads no ratio, so the helper keeps its starting value until
        // setAspectRatio.
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioHelper.setRatioFrom(context, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratioHelper.setRatioFrom(context, attrs);
    }

    @TargetApi(21)
    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ratioHelper.setRatioFrom(context, attrs);
    }

    /**
     * Set by a field initializer, which runs before each constructor body and after super(). The
     * callbacks call RelativeLayout's onMeasure directly so that trial measurements do not loop
     * back into the helper.
     */
    private final RatioHelper ratioHelper = new RatioHelper() {
        @Override
        protected int computeMeasuredWidth(int widthMeasureSpec, int heightMeasureSpec) {
            RatioRelativeLayout.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return RatioRelativeLayout.this.getMeasuredWidth();
        }

        @Override
        protected int computeMeasuredHeight(int widthMeasureSpec, int heightMeasureSpec) {
            RatioRelativeLayout.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return RatioRelativeLayout.this.getMeasuredHeight();
        }
    };

    /**
     * @return The ratio set for this view
     */
    public float getAspectRatio() {
        return ratioHelper.getRatio();
    }

    /**
     * @param aspectRatio The aspect ratio for this view.
     */
    public void setAspectRatio(float aspectRatio) {
        // Relayout happens only when setRatio returns true, and without the in-layout guard used
        // by RatioFrameLayout.
        if (ratioHelper.setRatio(aspectRatio)) {
            requestLayout();
        }
    }

    public interface OnSizeChangeListener {
        void onSizeChanged(View view, int w, int h, int oldw, int oldh);
    }

    private OnSizeChangeListener onSizeChangeListener;


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Copied to a local so the check and the call use one reference.
        OnSizeChangeListener l = onSizeChangeListener;
        if (l != null) {
            l.onSizeChanged(this, w, h, oldw, oldh);
        }
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        onSizeChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ratioHelper.measure(widthMeasureSpec, heightMeasureSpec);
        // The final measure with the helper's specs decides the reported size, replacing the trial
        // results.
        super.onMeasure(ratioHelper.getWidthMeasureSpec(), ratioHelper.getHeightMeasureSpec());
    }
}
