/*
 * A FrameLayout that always ends up square. onMeasure first measures normally with the parent's
 * specs, then takes the larger of the resulting width and height and measures again with that
 * value forced on both sides.
 */
package it.evrinex.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SquaredFrameLayout extends FrameLayout {

    public SquaredFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SquaredFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SquaredFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass uses the parent's specs to find the natural width and height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a natural 120 wide by 80 high gives newSize 120.
        int newSize = Math.max(getMeasuredHeight(), getMeasuredWidth());
        // Both sides are forced with EXACTLY, so the result is square even when it is larger than
        // the incoming specs allow.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(newSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(newSize, View.MeasureSpec.EXACTLY));
    }
}
