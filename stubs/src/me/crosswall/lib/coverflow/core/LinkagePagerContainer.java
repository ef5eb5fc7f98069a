/*
 * Stand-in for the CoverFlow library's pager container (not served here): a FrameLayout around the carousel's
 * ViewPager that shows the side pages (no clipping), hands touches outside the pager to it, reports a tap on a
 * page to the PageItemClickListener (a side page also becomes the current one) and a drag on past the first or
 * last page to the OnSwipeOutListener.
 */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class LinkagePagerContainer extends FrameLayout {

    private ViewPager pager;
    private PageItemClickListener pageItemClickListener;
    private OnSwipeOutListener onSwipeOutListener;
    private boolean swipedOut;
    private final GestureDetector gestures;

    public LinkagePagerContainer(Context context) {
        this(context, null);
    }

    public LinkagePagerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkagePagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                swipedOut = false;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX());
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 != null) drag(e2.getX() - e1.getX());
                return false;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) pager = (ViewPager) getChildAt(i);
        }
    }

    public void setPageItemClickListener(PageItemClickListener listener) {
        pageItemClickListener = listener;
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        onSwipeOutListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pager == null) return false;
        ev.offsetLocation(-pager.getLeft(), -pager.getTop());
        return pager.dispatchTouchEvent(ev);
    }

    private void tap(float x) {
        if (pager == null || pager.getAdapter() == null || pager.getWidth() == 0) return;
        int position = pager.getCurrentItem() + (int) Math.floor((x - pager.getLeft()) / pager.getWidth());
        if (position < 0 || position >= pager.getAdapter().getCount()) return;
        View tapped = pager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            float left = pager.getLeft() + child.getLeft() - pager.getScrollX() + child.getTranslationX();
            if (x >= left && x < left + child.getWidth()) tapped = child;
        }
        if (position != pager.getCurrentItem()) pager.setCurrentItem(position, true);
        if (pageItemClickListener != null) pageItemClickListener.onItemClick(tapped, position);
    }

    private void drag(float dx) {
        if (swipedOut || onSwipeOutListener == null || pager == null || pager.getAdapter() == null) return;
        float threshold = pager.getWidth() / 4f;
        int last = pager.getAdapter().getCount() - 1;
        if (pager.getCurrentItem() == 0 && dx > threshold) {
            swipedOut = true;
            onSwipeOutListener.onSwipeOutStart();
        } else if (pager.getCurrentItem() == last && dx < -threshold) {
            swipedOut = true;
            onSwipeOutListener.onSwipeOutEnd();
        }
    }
}
