/*
 * A FrameLayout whose measurement goes through a RatioHelper, so its size can follow an aspect
 * ratio. The ratio is read from XML attributes in the constructors that take them, or set later
 * with setAspectRatio. On each onMeasure the helper receives the parent's specs and may ask
 * FrameLayout for trial sizes through computeMeasuredWidth and computeMeasuredHeight. It then
 * supplies the specs used for the final measure. Every size change is also reported to one
 * optional listener.
 */
package it.evrinex.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import it.evrinex.util.RatioHelper;

public class RatioFrameLayout extends FrameLayout {
    public RatioFrameLayout(Context context) {
        // Without attributes no ratio is read here, so the helper keeps its starting ratio until
        // setAspectRatio is called.
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioHelper.setRatioFrom(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratioHelper.setRatioFrom(context, attrs);
    }

    @TargetApi(21)
    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ratioHelper.setRatioFrom(context, attrs);
    }

    /**
     * A field initializer runs after super() returns and before each constructor's body, so the
     * helper exists by the time setRatioFrom is called. The callbacks call FrameLayout's onMeasure
     * directly rather than this class's override, so a trial measurement cannot recurse back into
     * the helper.
     */
    private final RatioHelper ratioHelper = new RatioHelper() {
        @Override
        protected int computeMeasuredWidth(int widthMeasureSpec, int heightMeasureSpec) {
            RatioFrameLayout.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return RatioFrameLayout.this.getMeasuredWidth();
        }

        @Override
        protected int computeMeasuredHeight(int widthMeasureSpec, int heightMeasureSpec) {
            RatioFrameLayout.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return RatioFrameLayout.this.getMeasuredHeight();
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
    @SuppressLint("ObsoleteSdkInt")
    public void setAspectRatio(float aspectRatio) {
        // A layout is requested only when setRatio returns true.
        if (ratioHelper.setRatio(aspectRatio)) {
            // no layout request while a layout pass is running
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isInLayout()) {
                return;
            }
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
        // Reading the field into a local makes the null check and the call use the same listener
        // reference.
        OnSizeChangeListener l = onSizeChangeListener;
        if (l != null) {
            l.onSizeChanged(this, w, h, oldw, oldh);
        }
    }

    /**
     * Only one listener is kept; passing null stops the callbacks.
     */
    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        onSizeChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ratioHelper.measure(widthMeasureSpec, heightMeasureSpec);
        // This last measure uses the helper's specs, so its result replaces whatever size the
        // trial measurements in the callbacks left behind.
        super.onMeasure(ratioHelper.getWidthMeasureSpec(), ratioHelper.getHeightMeasureSpec());
    }
}
