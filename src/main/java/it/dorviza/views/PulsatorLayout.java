package it.dorviza.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * A layout that draws, behind its children, circles growing and fading from its centre: count
 * circles per cycle, each cycle lasting duration ms, repeated mRepeat more times (0 = forever).
 */
public class PulsatorLayout extends RelativeLayout {

    public static final int INTERP_LINEAR = 0;
    public static final int INTERP_ACCELERATE = 1;
    public static final int INTERP_DECELERATE = 2;
    public static final int INTERP_ACCELERATE_DECELERATE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = 4;
    private int duration = 7000;
    private int repeat = 0;
    private Interpolator interpolator = new LinearInterpolator();
    private ValueAnimator animator;
    private float fraction;
    private boolean restartOnAttach;

    public PulsatorLayout(Context context) {
        this(context, null);
    }

    public PulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF0099CC);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(int millis) {
        duration = millis;
    }

    public void setmRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setInterpolator(int type) {
        switch (type) {
            case INTERP_ACCELERATE:
                interpolator = new AccelerateInterpolator();
                break;
            case INTERP_DECELERATE:
                interpolator = new DecelerateInterpolator();
                break;
            case INTERP_ACCELERATE_DECELERATE:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            default:
                interpolator = new LinearInterpolator();
                break;
        }
    }

    public synchronized void start() {
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(repeat == 0 ? ValueAnimator.INFINITE : repeat);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public synchronized void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = 0;
        invalidate();
    }

    public synchronized boolean isStarted() {
        return animator != null && animator.isStarted();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        restartOnAttach = isStarted();
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        for (int i = 0; i < count; i++) {
            float f = (fraction + (float) i / count) % 1f;
            paint.setAlpha((int) (alpha * (1f - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * f, paint);
        }
        paint.setAlpha(alpha);
    }
}
