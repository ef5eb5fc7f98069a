/*
 * Each smoothScrollToPosition call builds a new LinearSmoothScroller, points it at the requested
 * adapter position and starts it through this layout manager. While it runs, the scroller asks the
 * layout manager for the direction to travel. Once the target view is laid out, it settles with
 * that view's start edge at the list's start.
 */
package it.evrinex.custom;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager whose smooth scroll aligns the target item with the start of the list.
 */
public class SnapToStartSmoothScrollGridLayoutManager extends GridLayoutManager {

    public SnapToStartSmoothScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made per call; startSmoothScroll stops any smooth scroll still running
        // before starting this one.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager, which derives the direction from where the
                // target lies relative to the current children, allowing for reverse layout.
                return SnapToStartSmoothScrollGridLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getHorizontalSnapPreference() {
                // SNAP_TO_START aligns the target's leading edge with the RecyclerView's start,
                // instead of scrolling only as far as needed to make it visible.
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
