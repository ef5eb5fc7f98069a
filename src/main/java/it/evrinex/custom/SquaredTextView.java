/*
 * A TextView that measures its text normally and then measures again with both sides set to the
 * larger measured dimension, so the view is always square.
 */
package it.evrinex.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SquaredTextView extends TextView {
    public SquaredTextView(Context context) {
        super(context);
    }

    public SquaredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public SquaredTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the text with the parent's specs to get its natural width and height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text that measures 60 wide by 24 high gives 60, so the view becomes 60 by 60.
        int newSize = Math.max(getMeasuredHeight(), getMeasuredWidth());
        // EXACTLY forces both sides to newSize, even past the original spec's limit.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(newSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(newSize, View.MeasureSpec.EXACTLY));
    }
}
