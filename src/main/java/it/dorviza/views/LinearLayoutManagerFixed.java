/*
 * LinearLayoutManager that lays out children as its parent class does, but catches two exception
 * types thrown during layout instead of letting them propagate.
 */
package it.dorviza.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerFixed extends LinearLayoutManager {

    public LinearLayoutManagerFixed(Context context) {
        super(context);
    }

    public LinearLayoutManagerFixed(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerFixed(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException is dropped silently and an InflateException only has its
        // stack trace printed; either way, that layout pass ends early without rethrowing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {

        } catch (InflateException e) {
            e.printStackTrace();
        }
    }
}
