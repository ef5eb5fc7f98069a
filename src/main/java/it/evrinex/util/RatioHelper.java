/*
 * Computes exact width and height measure specs that keep a width-to-height ratio. A custom view
 * calls measure from its onMeasure and then reads getWidthMeasureSpec and getHeightMeasureSpec.
 * One side is fixed from the parent's constraints, and the other side is derived from the ratio.
 * Subclasses supply the size for sides that are not EXACTLY.
 */
package it.evrinex.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import it.evrinex.library.R;

public abstract class RatioHelper {
	/**
	 * Width divided by height, where 1 means square.
	 */
	private float ratio = 1;
	private int widthMeasureSpec;
	private int heightMeasureSpec;

	public RatioHelper() {
		super();
	}

	/**
	 * Checks the cases in priority order: an EXACTLY width, then an EXACTLY height, then AT_MOST
	 * or UNSPECIFIED, where the subclass computes a size. Each path stores EXACTLY specs for both
	 * sides. The derived side is truncated, so a width of 100 with a ratio of 3 gives a height of
	 * 33.
	 */
	public void measure(final int measureSpecWidth, final int measureSpecHeight) {
		final int widthMode = View.MeasureSpec.getMode(measureSpecWidth);
		final int heightMode = View.MeasureSpec.getMode(measureSpecHeight);

		if (widthMode == View.MeasureSpec.EXACTLY) {
			final int width = View.MeasureSpec.getSize(measureSpecWidth);
			// Example: an exact width of 300 with a ratio of 1.5 gives a height of 200.
			final float height = width / ratio;
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)height, View.MeasureSpec.EXACTLY);
		} else if (heightMode == View.MeasureSpec.EXACTLY) {
			final int height = View.MeasureSpec.getSize(measureSpecHeight);
			final float width = height * ratio;
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)width, View.MeasureSpec.EXACTLY);
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		} else if (widthMode == View.MeasureSpec.AT_MOST) {
			final int width = computeMeasuredWidth(measureSpecWidth, measureSpecHeight);
			final float height = width / ratio;
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)height, View.MeasureSpec.EXACTLY);
		} else if (heightMode == View.MeasureSpec.AT_MOST) {
			final int height = computeMeasuredHeight(measureSpecWidth, measureSpecHeight);
			final float width = height * ratio;
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)width, View.MeasureSpec.EXACTLY);
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		} else if (widthMode == View.MeasureSpec.UNSPECIFIED) {
			final int width = computeMeasuredWidth(measureSpecWidth, measureSpecHeight);
			final float height = width / ratio;
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)height, View.MeasureSpec.EXACTLY);
		} else if (heightMode == View.MeasureSpec.UNSPECIFIED) {
			final int height = computeMeasuredHeight(measureSpecWidth, measureSpecHeight);
			final float width = height * ratio;
			widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)width, View.MeasureSpec.EXACTLY);
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		}
	}

	protected abstract int computeMeasuredWidth(final int measureSpecWidth, final int measureSpecHeight);

	protected abstract int computeMeasuredHeight(final int measureSpecWidth, final int measureSpecHeight);

	public int getWidthMeasureSpec() {
		return widthMeasureSpec;
	}

	public int getHeightMeasureSpec() {
		return heightMeasureSpec;
	}

	/**
	 * Returns true only when the value actually changes.
	 */
	public boolean setRatio(float r) {
		if (ratio != r) {
			ratio = r;
			return true;
		} else {
			return false;
		}
	}

	public boolean setRatioFrom(Drawable drawable) {
		// Uses the drawable's intrinsic width divided by its intrinsic height. A null drawable
		// resets the ratio to 1.
		return setRatio(drawable == null ? 1 : (float)drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
	}

	/**
	 * Reads aspect_ratio from the RatioFrameLayout styleable, defaulting to 1. It assigns the
	 * field directly, so no change is reported. The TypedArray must be recycled after reading.
	 */
	public void setRatioFrom(Context context, AttributeSet attrs) {
		final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout, 0, 0);
		ratio = a.getFloat(R.styleable.RatioFrameLayout_aspect_ratio, 1f);
		a.recycle();
	}

	public float getRatio() {
		return ratio;
	}
}
