/*
 * A RelativeLayout that slides a header view vertically between an open position at the top and a
 * collapsed position at the bottom. It uses ViewDragHelper for both finger drags and animated
 * slides. mTop holds the header's current top, and mDragOffset holds that position as a fraction
 * of mDragRange: 0 when open, 1 when collapsed. The drag callback updates both, and onLayout
 * places the header and the container view from mTop. The first placement happens in onMeasure, or
 * in a layout listener, once the header has a height, following initialState; the layout needs
 * both the header and the container ids set in its XML attributes.
 */
package it.dorviza.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import it.dorviza.R;

public class DragLayout extends RelativeLayout {
    private final ViewDragHelper mDragHelper;
    /**
     * Ids of views looked up in onFinishInflate; -1 means the attribute was not set.
     */
    private int headerDragId = -1, containerDragId = -1, collapsedHeaderArrowId = -1, expandedHeaderArrowId = -1;
    private View mHeaderView;
    private View mContainerView;
    private View collapsedHeaderArrow;
    private View expandedHeaderArrow;

    private boolean rotateHeaderArrow;
    private boolean alphaHeader;
    private boolean alphaContainer;
    /**
     * offsetBottomHeader extends the header's layout bottom by that many pixels. offsetLeft, when
     * not -1, is how much narrower the header and container become when fully collapsed; at 0 the
     * ratio below is infinite and the width does not change.
     */
    private int offsetBottomHeader;
    private int offsetLeft;
    /**
     * 0 starts open and 1, the default, starts collapsed; other values skip the first placement in
     * onMeasure and leave the arrows' rotation untouched.
     */
    private int initialState;
    /**
     * Display height, also used as the initial mTop: while mTop equals it, the header has not been
     * placed yet.
     */
    private int screenHeight = 0;

    /**
     * mDragOffset is top / mDragRange. The initial motion points record the last ACTION_DOWN for
     * the horizontal-swipe test.
     */
    private float mDragOffset;
    private float mInitialMotionX;
    private float mInitialMotionY;

    private int mTop = -1;
    private int headerHeightExpanded = -1, headerHeightCollapsed = -1;
    /**
     * Pixels between the open and collapsed tops, the layout height minus the header height,
     * recomputed on every layout.
     */
    private int mDragRange;

    private boolean isOpen;

    private onStateChange onStateChange;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        offsetBottomHeader = 0;
        offsetLeft = -1;
        initialState = 1;

        // Attributes are read by raw index into the R.styleable.DragLayout array rather than by
        // generated constants, so each index must match that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragLayout);
        if (typedArray != null) {

            headerDragId = typedArray.getResourceId(7, -1);
            containerDragId = typedArray.getResourceId(3, -1);

            alphaHeader = typedArray.getBoolean(1, false);
            alphaContainer = typedArray.getBoolean(0, false);
            rotateHeaderArrow = typedArray.getBoolean(11, false);
            collapsedHeaderArrowId = typedArray.getResourceId(2, -1);
            expandedHeaderArrowId = typedArray.getResourceId(4, -1);

            offsetBottomHeader = typedArray.getDimensionPixelOffset(9, 0);
            offsetLeft = typedArray.getDimensionPixelOffset(10, 0);
            headerHeightExpanded = typedArray.getDimensionPixelOffset(6, -1);
            headerHeightCollapsed = typedArray.getDimensionPixelOffset(5, -1);
            typedArray.recycle();
        }

        // Reads the default display size in pixels; only its height is kept, as the unplaced
        // marker for mTop.
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
        mTop = screenHeight;

        // Sensitivity 1 keeps ViewDragHelper's normal touch slop; the callback limits capture to
        // the header.
        mDragHelper = ViewDragHelper.create(this, 1f, new DragHelperCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = findViewById(headerDragId);
        mContainerView = findViewById(containerDragId);
        if (collapsedHeaderArrowId != -1) {
            collapsedHeaderArrow = findViewById(collapsedHeaderArrowId);
        }
        if (expandedHeaderArrowId != -1) {
            expandedHeaderArrow = findViewById(expandedHeaderArrowId);
        }

        // The listener exists only when offsetBottomHeader is nonzero. While the header is
        // unplaced, sits at the screen-height y and initialState is 1, it computes the collapsed
        // top and lays the header out at once, including the extra bottom offset. Afterwards, each
        // layout change that leaves the header at the collapsed top calls headerLayoutReady, so
        // that callback can fire more than once.
        if (offsetBottomHeader != 0) {
            mHeaderView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (mTop == screenHeight && mHeaderView.getHeight() != 0) {
                        if ((mHeaderView.getY() == screenHeight) && initialState == 1) {
                            mTop = getHeight() - mHeaderView.getHeight();
                            initialTopState = mTop;

                            mHeaderView.layout(0, initialTopState, mHeaderView.getWidth(), mTop + mHeaderView.getMeasuredHeight() + offsetBottomHeader);
                        }
                    } else {
                        if (onStateChange != null && mHeaderView.getY() == getHeight() - mHeaderView.getHeight()) {
                            onStateChange.headerLayoutReady();
                        }
                    }
                }
            });
        }
    }

    /**
     * Animate container height
     */
    public void changeState() {
        // mDragOffset is set to the target value right after the slide starts, so rotateArrow
        // turns the arrows to their final angle at once; position callbacks during the slide then
        // update it frame by frame.
        if (isOpen) {
            minimize();
            mDragOffset = 1;
            rotateArrow();
        } else {
            maximize();
            mDragOffset = 0;
            rotateArrow();
        }
    }

    /**
     * Maximize container
     */
    public void maximize() {
        smoothSlideTo(0f);
        // isOpen changes at once, before the slide finishes and even when smoothSlideTo started no
        // animation.
        isOpen = true;
        if (onStateChange != null) {
            // Without a listener only the slide runs, and visibility keeps its old values.
            mHeaderView.setVisibility(View.INVISIBLE);
            mContainerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Minimize container
     */
    public void minimize() {
        smoothSlideTo(1f);
        isOpen = false;
        if (onStateChange != null) {
            mHeaderView.setVisibility(View.VISIBLE);
            mContainerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * ViewDragHelper slide animation
     */
    boolean smoothSlideTo(float slideOffset) {
        // The target top is the top padding plus slideOffset times mDragRange, so 0 is open and 1
        // collapsed; padding 0, range 1500 and offset 1 give 1500. A true return means an
        // animation started, and the invalidate makes computeScroll run on the next frame.
        final int topBound = getPaddingTop();
        int y = (int) (topBound + slideOffset * mDragRange);

        if (mDragHelper.smoothSlideViewTo(mHeaderView, mHeaderView.getLeft(), y)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one step per frame and keeps requesting frames until
        // ViewDragHelper reports it is done; each step reaches onViewPositionChanged.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * touch event handling
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        // Only ACTION_DOWN and ACTION_MOVE reach the drag helper here. Any other action cancels the
        // capture and falls back to RelativeLayout.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            mDragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }

        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            mDragHelper.cancel();
            return false;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        boolean interceptTap = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mInitialMotionX = x;
                mInitialMotionY = y;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // A move past the slop vertically that is still more horizontal than vertical is
                // left to the children: the drag is cancelled and the event is not intercepted.
                final float adx = Math.abs(x - mInitialMotionX);
                final float ady = Math.abs(y - mInitialMotionY);
                final int slop = mDragHelper.getTouchSlop();

                if ((ady > slop) && (adx > ady)) {
                    mDragHelper.cancel();
                    return false;
                }
            }
        }

        // Otherwise ViewDragHelper decides from its own capture state.
        return interceptTap || mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every event goes to the helper first so it can move a captured header.
        mDragHelper.processTouchEvent(e);
        final int action = e.getAction();
        final float x = e.getX();
        final float y = e.getY();
        boolean isHeaderViewUnder = mDragHelper.isViewUnder(mHeaderView, (int) x, (int) y);
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mInitialMotionX = x;
                mInitialMotionY = y;
                break;
            }
        }
        // Consumes the event only when it lands on the header, which must pass both the helper's
        // test and the screen test, or on the container; touches elsewhere in this layout are not
        // consumed.
        return (isHeaderViewUnder && isViewHit(mHeaderView, (int) x, (int) y))
                || (isViewHit(mContainerView, (int) x, (int) y));
    }

    /**
     * Converts the layout-local point to screen coordinates by adding this layout's screen
     * position, then tests it against the view's on-screen bounds, right and bottom edges
     * excluded. With this layout at screen y 200, a touch at local y 50 is screen y 250, which
     * hits a view at screen y 240 with height 100.
     */
    private boolean isViewHit(View view, int x, int y) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        this.getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth() &&
                screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this layout's specs; the height reported is the current
        // height, resolved against the spec.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = getHeight();

        // First placement runs only once the header has a nonzero height, which needs an earlier
        // layout pass; after it, mTop no longer equals screenHeight and this block is skipped.
        if (mTop == screenHeight && mHeaderView.getHeight() != 0) {
            switch (initialState) {
                case 0: {
                    mTop = 0;
                    mDragOffset = 0;
                    isOpen = true;
                    mContainerView.setVisibility(VISIBLE);
                    mHeaderView.setVisibility(INVISIBLE);
                    if (onStateChange != null) {
                        onStateChange.isReady(true);
                    }
                    break;
                }
                case 1: {
                    // Collapsed start puts the header on the bottom edge: a height of 1800 and a
                    // header of 150 give a top of 1650.
                    mTop = maxHeight - mHeaderView.getHeight();
                    mDragOffset = 1;
                    isOpen = false;
                    mContainerView.setVisibility(INVISIBLE);
                    mHeaderView.setVisibility(VISIBLE);
                    if (onStateChange != null) {
                        onStateChange.isReady(true);
                    }

                    initialTopState = mTop;
                    // Applies the collapsed width: with a width of 1000 and offsetLeft 100 the
                    // ratio is 10, so at offset 1 both views become 900 wide, exactly offsetLeft
                    // narrower.
                    if (offsetLeft != -1) {
                        float startWidth = getWidth();
                        float ratio = startWidth / offsetLeft;
                        float newWidth = startWidth * (1 - mDragOffset / ratio);
                        mHeaderView.getLayoutParams().width = Math.round(newWidth);
                        mContainerView.getLayoutParams().width = Math.round(newWidth);
                    }
                    break;
                }
            }
        }

        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, 0), resolveSizeAndState(maxHeight, heightMeasureSpec, 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The container is laid out from mTop like the header, so it moves with the header; the
        // header's bottom extends offsetBottomHeader past its measured height.
        mDragRange = getHeight() - mHeaderView.getHeight();
        mHeaderView.layout(0, mTop, r, mTop + mHeaderView.getMeasuredHeight() + offsetBottomHeader);
        mContainerView.layout(0, mTop, r, mTop + b);
    }

    public void setOnStateChange(DragLayout.onStateChange action) {
        this.onStateChange = action;
    }

    public void rotateArrow() {
        if (!rotateHeaderArrow) {
            return;
        }

        if (collapsedHeaderArrow != null) {
            // With initialState 1 the angle is (1 - offset) * 180, giving 0 collapsed and 180
            // open. With 0 it is offset * 180, giving 0 open. Either way the arrow rests at 0
            // degrees in the starting state.
            switch (initialState) {
                case 0:
                    collapsedHeaderArrow.setRotation(mDragOffset * 180f);
                    break;
                case 1:
                    collapsedHeaderArrow.setRotation((1 - mDragOffset) * 180f);
                    break;
            }
        }

        if (expandedHeaderArrow != null) {
            switch (initialState) {
                case 0:
                    expandedHeaderArrow.setRotation(mDragOffset * 180f);
                    break;
                case 1:
                    expandedHeaderArrow.setRotation((1 - mDragOffset) * 180f);
                    break;
            }
        }
    }

    public View getmHeaderView() {
        return mHeaderView;
    }

    /**
     * Top used by the last immediate placement: set by the first placement, the layout listener
     * and openWithoutAnimation.
     */
    public int initialTopState = -1;

    /**
     * Jumps straight to the open state without animation or a layout of the container, and does
     * nothing when already open. Unlike maximize, it sets the visibilities even without a
     * listener.
     */
    public void openWithoutAnimation() {
        if (isOpen) {
            return;
        }

        mTop = 0;
        initialTopState = 0;

        mHeaderView.layout(0, mTop, mHeaderView.getWidth(), mTop + mHeaderView.getMeasuredHeight() + offsetBottomHeader);
        mHeaderView.setVisibility(View.INVISIBLE);
        mContainerView.setVisibility(View.VISIBLE);
        mDragOffset = 0;
        rotateArrow();
        isOpen = true;
        if (onStateChange != null) {
            onStateChange.isReady(true);
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Affects placement only if called before the first placement in onMeasure; it also changes
     * the direction used by rotateArrow at any time.
     */
    public void setInitialState(int initialState) {
        this.initialState = initialState;
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the header can be captured; the container follows it through onLayout.
            return child == mHeaderView;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Runs for both drags and animated slides: records the new top and offset, applies
            // alpha, height, visibility, arrow and width effects, then requests a layout so
            // onLayout moves both views to mTop.
            mTop = top;
            mDragOffset = (float) top / mDragRange;

            if (onStateChange != null) {
                onStateChange.onDragChanged(mDragOffset);
            }

            if (alphaHeader) {
                mHeaderView.setAlpha(mDragOffset);
            }
            if (alphaContainer) {
                mContainerView.setAlpha(1 - mDragOffset);
            }
            // Header height shrinks linearly with the offset but never below the collapsed height.
            // With expanded 200 and collapsed 60, offset 0.5 gives 100, while offset 0.9 gives 20
            // and is raised to 60. At offset 0 the value equals the expanded height and the height
            // is left as it is.
            if (headerHeightExpanded != -1 && headerHeightCollapsed != -1) {
                int newValue = Math.round(headerHeightExpanded * (1 - mDragOffset));
                if (newValue < headerHeightExpanded && newValue > headerHeightCollapsed) {
                    mHeaderView.getLayoutParams().height = newValue;
                } else if (newValue < headerHeightExpanded) {
                    mHeaderView.getLayoutParams().height = headerHeightCollapsed;
                }
            }

            // Near the ends only one view shows: the header hides within 1% of open and the
            // container within 1% of collapsed; in between both are visible.
            if (mDragOffset > 0.01) {
                mHeaderView.setVisibility(VISIBLE);
            } else {
                mHeaderView.setVisibility(INVISIBLE);
            }

            if (mDragOffset < 0.99) {
                mContainerView.setVisibility(VISIBLE);
            } else {
                mContainerView.setVisibility(INVISIBLE);
            }

            rotateArrow();

            if (offsetLeft != -1) {
                float startWidth = getWidth();
                float ratio = startWidth / offsetLeft;
                float newWidth = startWidth * (1 - mDragOffset / ratio);
                mHeaderView.getLayoutParams().width = Math.round(newWidth);
                mContainerView.getLayoutParams().width = Math.round(newWidth);
            }
            requestLayout();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top = getPaddingTop();
            // A downward fling, or a release past halfway with no vertical speed, settles at the
            // collapsed top. An upward fling, or a still release at or above halfway, settles at
            // the open top.
            if (yvel > 0 || (yvel == 0 && mDragOffset > 0.5f)) {
                top += mDragRange;
                if (isOpen) {
                    isOpen = false;
                }
            } else {
                if (!isOpen) {
                    isOpen = true;
                }
            }
            mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return mDragRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            // The bottom bound is the layout height minus the header height and its bottom
            // padding, so with no bottom padding it equals the collapsed top.
            final int bottomBound = getHeight() - mHeaderView.getHeight() - mHeaderView.getPaddingBottom();
            return Math.min(Math.max(top, topBound), bottomBound);
        }
    }

    /**
     * Listener for this layout: isReady comes after a placement or openWithoutAnimation, always
     * with true here, onDragChanged comes with each new offset, and headerLayoutReady comes from
     * the layout listener.
     */
    public interface onStateChange {

        void isReady(boolean val);

        void onDragChanged(float value);

        void headerLayoutReady();
    }
}
