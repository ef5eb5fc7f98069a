package it.ericsson.swipelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.ericsson.R;

/**
 * A row that a swipe to the left (or setItemState(STATE_RIGHT_OPEN)) moves aside to show a
 * delete item on its right. Tapping the item calls the OnSwipeItemClickListener.
 * States: 0 left item shown, 1 right item shown, 2 centre (closed).
 */
public class SwipeLayout extends FrameLayout {

	public static final int STATE_LEFT_OPEN = 0;
	public static final int STATE_RIGHT_OPEN = 1;
	public static final int STATE_CLOSED = 2;

	public interface OnSwipeItemClickListener {
		void onSwipeItemClick(boolean left, int index);
	}

	private final TextView rightItem;
	private final int touchSlop;
	private int state = STATE_CLOSED;
	private boolean swipeEnabled = true;
	private OnSwipeItemClickListener onSwipeItemClickListener;
	private float downX;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		rightItem = new TextView(context);
		rightItem.setText(R.string.swipe_delete);
		rightItem.setGravity(Gravity.CENTER);
		rightItem.setBackgroundColor(0xFFD32F2F);
		rightItem.setTextColor(Color.WHITE);
		rightItem.setVisibility(GONE);
		rightItem.setOnClickListener(v -> {
			if (onSwipeItemClickListener != null) {
				onSwipeItemClickListener.onSwipeItemClick(false, 0);
			}
		});
		addView(rightItem, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rightItem.bringToFront();
	}

	public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
		onSwipeItemClickListener = listener;
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	public boolean isSwipeEnabled() {
		return swipeEnabled;
	}

	public int getItemState() {
		return state;
	}

	/**
	 * Shows the item of the given side, or none for STATE_CLOSED. This row has no left item.
	 */
	public void setItemState(int state, boolean animated) {
		this.state = state;
		rightItem.setVisibility(state == STATE_RIGHT_OPEN ? VISIBLE : GONE);
		if (state == STATE_RIGHT_OPEN) {
			rightItem.setMinimumWidth(getHeight());
		}
	}

	/**
	 * Closes this row and every other open SwipeLayout under the same parent.
	 */
	public void collapseAll(boolean animated) {
		if (getParent() instanceof android.view.ViewGroup) {
			android.view.ViewGroup parent = (android.view.ViewGroup) getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				View child = parent.getChildAt(i);
				if (child instanceof SwipeLayout) {
					((SwipeLayout) child).setItemState(STATE_CLOSED, animated);
				}
			}
		}
		setItemState(STATE_CLOSED, animated);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeEnabled) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return Math.abs(ev.getX() - downX) > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swipeEnabled) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				return true;
			case MotionEvent.ACTION_UP:
				float dx = ev.getX() - downX;
				if (dx < -touchSlop) {
					setItemState(STATE_RIGHT_OPEN, true);
				} else if (dx > touchSlop) {
					setItemState(STATE_CLOSED, true);
				}
				return true;
			default:
				return true;
		}
	}
}
