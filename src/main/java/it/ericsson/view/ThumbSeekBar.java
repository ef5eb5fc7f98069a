/*
 * Seek bar that accepts a press only when it lands near the thumb, so a tap elsewhere on the track
 * does not jump the progress.
 */
package it.ericsson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class ThumbSeekBar extends AppCompatSeekBar {

    public ThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThumbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbSeekBar(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float touchPosition = event.getX();
            int width = getWidth();
            int availableWidth = width - getPaddingLeft() - getPaddingRight();
            int thumbPos = (int) touchPosition;
            float scale;

            if (thumbPos < getPaddingLeft()) {
                scale = 0.0f;
            } else if (thumbPos > width - getPaddingRight()) {
                scale = 1.0f;
            } else {
                // Maps the touch to a fraction of the track inside the padding: width 220 with
                // padding 10 each side and x 65 gives (65 - 10) / 200 = 0.275, which is 27.5 when
                // the max is 100.
                scale = (float) (thumbPos - getPaddingLeft()) / (float) availableWidth;
            }

            float currentProgress = 0.0f;
            float range = getMax();
            float progress = currentProgress + scale * range;

            if (progress < 0.0f) {
                progress = 0.0f;
            } else if (progress > range) {
                progress = range;
            }

            // only accept a press close to the current thumb position
            if (Math.abs(progress - (float) getProgress()) < 10.0f) {
                // The threshold is in progress units, not pixels; a thumb at 30 accepts the 27.5
                // press, and a larger max makes the accepted strip narrower.
                return super.onTouchEvent(event);
            }

            // Declining ACTION_DOWN means this view does not receive the rest of the gesture, so
            // the thumb stays where it was.
            return false;
        }

        return super.onTouchEvent(event);
    }
}
