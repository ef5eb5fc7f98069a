/*
 * A ToggleButton whose compound drawables and background are tinted with its own text color list,
 * so they follow the same state colors as the label. Each constructor tints the four compound
 * drawables and the background after the superclass has inflated them. It gives the background to
 * a RatioHelper before tinting it, then reads android:text. When a background is present,
 * onMeasure goes through the helper as the ratio layouts do; without one it measures as a plain
 * ToggleButton.
 */
package it.evrinex.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import androidx.core.graphics.drawable.DrawableCompat;

import it.evrinex.library.R;
import it.evrinex.util.RatioHelper;

public class TintToggleButton extends ToggleButton {

    public TintToggleButton(Context context) {
        super(context);
        // getCompoundDrawables returns four entries in the order left, top, right, bottom; null
        // entries pass through tint unchanged.
        Drawable[] ds = getCompoundDrawables();
        // The intrinsic-bounds setter gives each tinted drawable its own natural size.
        setCompoundDrawablesWithIntrinsicBounds(tint(ds[0]), tint(ds[1]), tint(ds[2]), tint(ds[3]));
        // The helper gets the background as inflated, before tint wraps it.
        ratioHelper.setRatioFrom(getBackground());
        setBackground(tint(getBackground()));
        init(context, null);
    }

    public TintToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(tint(ds[0]), tint(ds[1]), tint(ds[2]), tint(ds[3]));
        ratioHelper.setRatioFrom(getBackground());
        setBackground(tint(getBackground()));
        init(context, attrs);
    }

    public TintToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(tint(ds[0]), tint(ds[1]), tint(ds[2]), tint(ds[3]));
        ratioHelper.setRatioFrom(getBackground());
        setBackground(tint(getBackground()));
        init(context, attrs);
    }

    @TargetApi(21)
    public TintToggleButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(tint(ds[0]), tint(ds[1]), tint(ds[2]), tint(ds[3]));
        ratioHelper.setRatioFrom(getBackground());
        setBackground(tint(getBackground()));
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintCompatNet);
        // When android:text is given, it becomes both the on and the off text, so the label stays
        // the same in either state.
        CharSequence text = a.getText(R.styleable.TintCompatNet_android_text);
        a.recycle();
        if (text != null) {
            setTextOff(text);
            setTextOn(text);
            // setText shows the label right away instead of waiting for the next checked-state
            // change to apply textOn or textOff.
            setText(text);
        }
    }

    private Drawable tint(Drawable d) {
        if (d != null) {
            d = DrawableCompat.wrap(d);
            // The tint list is the text color list at the time of the call, so a later
            // setTextColor does not change drawables that are already tinted.
            DrawableCompat.setTintList(d, getTextColors());
        }
        return d;
    }

    /**
     * Its callbacks call ToggleButton's onMeasure directly to get trial sizes without re-entering
     * this class's override.
     */
    private final RatioHelper ratioHelper = new RatioHelper() {
        @Override
        protected int computeMeasuredWidth(int widthMeasureSpec, int heightMeasureSpec) {
            TintToggleButton.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return TintToggleButton.this.getMeasuredWidth();
        }

        @Override
        protected int computeMeasuredHeight(int widthMeasureSpec, int heightMeasureSpec) {
            TintToggleButton.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return TintToggleButton.this.getMeasuredHeight();
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a background the helper is skipped and the parent's specs are used unchanged.
        if (getBackground()==null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The helper's specs then drive the final measure, replacing the trial sizes.
        ratioHelper.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(ratioHelper.getWidthMeasureSpec(), ratioHelper.getHeightMeasureSpec());
    }
}
