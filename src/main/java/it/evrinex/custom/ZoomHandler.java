/*
 * Turns pinch gestures into a zoom factor that starts at 1 and is kept between min and max.
 * Installed as a view's touch listener, it feeds every event to a ScaleGestureDetector, which
 * calls onScale back. Subclasses receive each changed value through onZoomChange.
 */
package it.evrinex.custom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public abstract class ZoomHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener implements View.OnTouchListener {

    private final ScaleGestureDetector detector;
    private double zoom = 1;
    private final double min, max;

    public ZoomHandler(Context context, double min, double max) {
        this.min = min;
        this.max = max;
        detector = new ScaleGestureDetector(context, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Events are consumed only while two or more fingers are down, so single-finger touches
        // still reach the view.
        return event.getPointerCount() > 1;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The detector's factor is relative to the last handled event, so it is multiplied in and
        // then clamped: zoom 1.8 times 1.25 gives 2.25, cut to 2.0 when max is 2.
        double newZoom = Math.max(min, Math.min(max, zoom * detector.getScaleFactor()));
        if (zoom != newZoom) {
            zoom = newZoom;
            onZoomChange(zoom);
            return true;
        }
        // Returning false at a limit makes the detector keep accumulating scale until an event is
        // handled.
        return false;
    }

    protected abstract void onZoomChange(double zoom);
}
