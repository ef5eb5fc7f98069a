/*
 * An AppCompatImageButton that tints whatever drawable it shows with the color list from its
 * drawableTint attribute. The list is read once in init, after the superclass constructor has run.
 * From then on, setImageDrawable and setImageResource both pass the stored drawable through tint
 * and store it again.
 */
package it.evrinex.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.graphics.drawable.DrawableCompat;

import it.evrinex.library.R;

public class TintImageButton extends AppCompatImageButton {

    public TintImageButton(Context context) {
        super(context);
        init(context, null);
    }

    public TintImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TintImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private ColorStateList colorStateList;

    private void init(Context context, AttributeSet attrs) {
        // With a null AttributeSet, as in the one-argument constructor, the attribute is absent
        // and the list stays null, which leaves drawables untinted.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintCompatNet);
        colorStateList = a.getColorStateList(R.styleable.TintCompatNet_android_drawableTint);
        a.recycle();
        // Retints the drawable already held, which the superclass constructor may have set before
        // colorStateList was read.
        super.setImageDrawable(tint(getDrawable()));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Calls super rather than this override to store the tinted drawable, so the method does
        // not recurse.
        super.setImageDrawable(tint(getDrawable()));
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The resource is loaded by the superclass first, then taken back with getDrawable so it
        // can be tinted.
        super.setImageDrawable(tint(getDrawable()));
    }

    private Drawable tint(Drawable d) {
        if (d != null) {
            // wrap lets the tint work on API levels without native drawable tinting.
            d = DrawableCompat.wrap(d);
            DrawableCompat.setTintList(d, colorStateList);
        }
        return d;
    }
}
