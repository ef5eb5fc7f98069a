/*
 * A LinearLayoutManager whose smooth scrolls end with the target item at the start of the list.
 * smoothScrollToPosition creates a LinearSmoothScroller that takes its travel direction from this
 * manager's computeScrollVectorForPosition. It prefers start alignment on both axes, so either
 * orientation works.
 */
package it.evrinex.custom;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnapToStartSmoothScrollLinearLayoutManager extends LinearLayoutManager {

    public SnapToStartSmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Built anew on each call; startSmoothScroll stops a scroller that is still running before
        // this one begins.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SnapToStartSmoothScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getHorizontalSnapPreference() {
                // SNAP_TO_START puts the target's leading edge at the list's start rather than
                // stopping once it is merely visible.
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };

        // The target must be set before the scroller starts, because the scroll searches for this
        // position.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
