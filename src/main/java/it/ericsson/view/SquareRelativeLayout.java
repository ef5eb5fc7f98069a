/*
 * Sizes itself to its width times the heightRatio attribute (1.0, a square, when absent) and
 * stretches match-parent children to the final height at layout.
 */
package it.ericsson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Map;
import java.util.WeakHashMap;

public class SquareRelativeLayout extends RelativeLayout {

    private float heightRatio;
    private int maxHeight;
    private final Map<View, Integer> matchedHeights = new WeakHashMap<>();

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        heightRatio = attrs.getAttributeFloatValue(null,"heightRatio", 1.0f);

        maxHeight = -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Integer matched = matchedHeights.get(child);

            // Overwriting lp.height with pixels loses MATCH_PARENT after the first pass, so the
            // remembered height marks the child for stretching again: stored 400, then a parent
            // 450 high sets 450.
            if (lp.height == RelativeLayout.LayoutParams.MATCH_PARENT
                    || (matched != null && lp.height == matched)) {
                lp.height = b - t;
                matchedHeights.put(child, lp.height);
            }
        }

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rounds up, so width 301 with ratio 0.75 gives 226.
        int height = (int) Math.ceil(width * heightRatio);

        if (maxHeight != -1 && height > maxHeight)
            height = maxHeight;

        setMeasuredDimension(width, height);
    }
}
