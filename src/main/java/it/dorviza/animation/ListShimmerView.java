/*
 * Shows a shimmering placeholder in place of list content while data loads. The view fills its
 * background, draws a faint gray gradient band across its whole area, and then draws a cached
 * full-size bitmap on top. That bitmap is white, except for transparent cut-outs shaped like rows
 * with an image square and two text lines. The band shows through those cut-outs. A ValueAnimator
 * moves the band from left to right once per second, over and over: each tick rebuilds the
 * gradient and redraws the view. Visibility, size changes and setReset start or stop the animator;
 * size changes also rebuild the cached bitmap.
 */
package it.dorviza.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import it.ericsson.indexfastscroll.IndexFastScrollRecyclerView;
import it.dorviza.RaiRadioApplication;

public class ListShimmerView extends IndexFastScrollRecyclerView implements ValueAnimator.AnimatorUpdateListener {

    private static final String TAG = ListShimmerView.class.getSimpleName();

    private static final int ITEM_PATTERN_BG_COLOR = Color.WHITE;
    private static final int LIST_ITEM_LINES =  2;
    private static final int ANIMATION_DURATION = 1000;

    private static final int CENTER_ALPHA = 50;
    private static final int EDGE_ALPHA = 12;
    private static final int SHADER_COLOR_R = 170;
    private static final int SHADER_COLOR_G = 170;
    private static final int SHADER_COLOR_B = 170;
    /**
     * Center and edge share one gray, at alphas 50 and 12 out of 255, so the band is faint and
     * brightest in its middle.
     */
    private static final int CENTER_COLOR = Color.argb(CENTER_ALPHA,SHADER_COLOR_R, SHADER_COLOR_G, SHADER_COLOR_B);
    private static final int CENTER_NOT_COLOR = Color.argb(0,0,0,0);
    private static final int EDGE_COLOR = Color.argb(EDGE_ALPHA,SHADER_COLOR_R, SHADER_COLOR_G, SHADER_COLOR_B);
    private static final int EDGE_NOT_COLOR = Color.argb(0,0,0,0);
    private static final int V_SPACING_DP = 20;
    private static final int H_SPACING_DP = 20;
    private static final int LINE_HEIGHT_SP = 20;
    private static final int IMAGE_SIZE_DP = 60;
    private static final int CORNER_RADIUS_DP = 2;

    private ValueAnimator animator;
    private float vSpacing;
    private float hSpacing;
    private float lineHeight;
    private float imageSize;
    private float cornerRadius;

    private Paint paint;
    private Paint shaderPaint;
    private int[] shaderColors;

    /**
     * Full-view mask built by preDrawItemPattern in onSizeChanged; null when the view has no area.
     */
    private Bitmap listItemPattern;

    /**
     * When true, the base fills and the shader colors are fully transparent; onDraw and
     * getItemBitmap read it each time they run.
     */
    private boolean reset = false;

    public ListShimmerView(Context context) {
        super(context);
        init(context);
    }

    public ListShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListShimmerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        Resources resources = RaiRadioApplication.getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        vSpacing = dpToPixels(dm, V_SPACING_DP);
        hSpacing = dpToPixels(dm, H_SPACING_DP);
        lineHeight = spToPixels(dm, LINE_HEIGHT_SP);
        imageSize = dpToPixels(dm, IMAGE_SIZE_DP);
        cornerRadius = dpToPixels(dm, CORNER_RADIUS_DP);

        paint = new Paint();

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);

        shaderColors = new int[]{
                EDGE_COLOR,
                CENTER_COLOR,
                EDGE_COLOR
        };

        // Values are gradient offsets in units of view width; updateShader turns them into pixels.
        animator = ValueAnimator.ofFloat(-1, 2);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Below KitKat the listener does nothing, so the band stays where onSizeChanged placed it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isAttachedToWindow()) {
                float progress = (float) animation.getAnimatedValue();
                updateShader(getWidth(), progress);
                invalidate();
            } else {
                // Stops the endless animation once the view is no longer attached, so it does not
                // keep building shaders.
                animator.cancel();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        switch (visibility) {
            case VISIBLE:
                animator.start();
                break;
            case GONE:
            case INVISIBLE:
                animator.cancel();
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Offset -1 puts the whole gradient left of the view; with CLAMP every pixel takes the
        // edge color until the animator moves the band.
        updateShader(w, -1);

        if (h > 0 && w > 0) {
            preDrawItemPattern(w, h);
        } else {
            // A zero width or height leaves nothing to draw, so the pattern is dropped and
            // animation stops.
            listItemPattern = null;
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing order matters: base fill, then shimmer, then the opaque mask, whose transparent
        // cut-outs are the only places the shimmer stays visible.
        if(reset){
            canvas.drawColor(EDGE_NOT_COLOR);
        }else {
            canvas.drawColor(EDGE_COLOR);
        }

        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), shaderPaint);

        if (listItemPattern != null) {
            canvas.drawBitmap(listItemPattern, 0, 0, paint);
        }
    }

    private void updateShader(float width, float leftOffset) {
        // For width 1000: progress -1 gives 0 to 1000 pixels left of the view, progress 0 gives 0
        // to 1000 with the bright center at 500, and progress 2 gives 2000 to 3000, off to the
        // right, so the band sweeps fully across.
        float startX = width * leftOffset;
        float endX = startX + width;
        LinearGradient shader = new LinearGradient(
                startX,
                0,
                endX,
                0,
                shaderColors,
                new float[]{
                        0,
                        .5f,
                        1,
                },
                Shader.TileMode.CLAMP
        );

        shaderPaint.setShader(shader);
    }

    private void preDrawItemPattern(int w, int h) {
        try {
            // If memory runs out, the method returns and the previously built pattern, if any, is
            // kept.
            listItemPattern = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return;
        }
        Canvas canvas = new Canvas(listItemPattern);
        Bitmap listItem = getItemBitmap(w);
        if (listItem != null) {
            int y = 0;
            // do-while draws at least one row even when it is taller than the view; rows stack
            // until the bottom is covered, and the last row may be clipped.
            do {
                canvas.drawBitmap(listItem, 0, y, paint);
                y += listItem.getHeight();
            } while (y < canvas.getHeight());
            // SRC_IN turns every non-transparent pixel white and keeps its alpha, so the cut-outs
            // remain clear.
            canvas.drawColor(ITEM_PATTERN_BG_COLOR, PorterDuff.Mode.SRC_IN);
        }
    }

    private Bitmap getItemBitmap(int w) {
        Bitmap itemBitmap;
        int h = calculatePatternHeight(LIST_ITEM_LINES);

        try {
            // ALPHA_8 stores only alpha, which is all a mask needs.
            itemBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(itemBitmap);

        // Opaque base, unless reset makes the whole row transparent.
        if(reset){
            canvas.drawColor(Color.argb(0,0,0,0));
        }else {
            canvas.drawColor(Color.argb(255, 0, 0, 0));
        }

        Paint cutOutPaint = new Paint();
        cutOutPaint.setAntiAlias(true);
        cutOutPaint.setColor(Color.argb(0, 0, 0, 0));
        // DST_IN with a source alpha of 0 multiplies the destination alpha by zero, punching fully
        // transparent shapes into the opaque base.
        cutOutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Left edge uses vSpacing and top edge uses hSpacing; both come from 20 dp.
        RectF cutOutRectangle = new RectF(vSpacing, hSpacing, vSpacing + imageSize, hSpacing + imageSize);
        canvas.drawRoundRect(cutOutRectangle, cornerRadius, cornerRadius, cutOutPaint);

        // At density 2 with width 1080: the image hole spans 40 to 160, the longest line gets
        // 1080-40-160-40=840, the first line spans 200 to 620 horizontally and 40 to 80
        // vertically, and shortLineRight is (1080-40)*0.9=936.
        double longestLineWidth = canvas.getWidth() - vSpacing - cutOutRectangle.right - hSpacing;
        double longLineWidth = longestLineWidth * 0.5;
        double shortLineRight = (canvas.getWidth() - vSpacing) * 0.9;

        float longLineMarginTop = hSpacing;
        cutOutRectangle.set(
                cutOutRectangle.right + hSpacing,
                longLineMarginTop,
                (float) (cutOutRectangle.right + hSpacing + longLineWidth),
                longLineMarginTop + lineHeight
        );
        canvas.drawRoundRect(cutOutRectangle, cornerRadius, cornerRadius, cutOutPaint);

        // remaining lines below the first one
        for (int i = LIST_ITEM_LINES - 1; i > 0; i--) {
            // Continuing that example, the loop runs once for two lines: the top is
            // (80+40)*0.8=96, so the second line spans 200 to 936 horizontally and 96 to 136
            // vertically.
            float shortLineMarginTop = (float) ((cutOutRectangle.bottom + hSpacing) * 0.8);
            cutOutRectangle.set(
                    cutOutRectangle.left,
                    shortLineMarginTop,
                    (float) shortLineRight,
                    shortLineMarginTop + lineHeight
            );
            canvas.drawRoundRect(cutOutRectangle, cornerRadius, cornerRadius, cutOutPaint);
        }

        return itemBitmap;
    }

    private int calculatePatternHeight(int lines) {
        // Lines plus one gap above, between and below each: at density 2, two lines give 2*40 +
        // 3*40 = 200 pixels.
        return (int) (lines * lineHeight + (lines + 1) * hSpacing);
    }

    private float dpToPixels(DisplayMetrics dm, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    private float spToPixels(DisplayMetrics dm, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm);
    }

    /**
     * Only the colors and the animator change here; the cached pattern keeps its old look until
     * the next size change rebuilds it, and the new colors appear on the next updateShader call.
     */
    public void setReset(boolean reset){
        this.reset = reset;
        if(reset){
            shaderColors = new int[]{
                    EDGE_NOT_COLOR,
                    CENTER_NOT_COLOR,
                    EDGE_NOT_COLOR
            };

            if(animator != null){
                animator.end();
            }
        }else{
            shaderColors = new int[]{
                    EDGE_COLOR,
                    CENTER_COLOR,
                    EDGE_COLOR
            };

            if(animator != null){
                animator.start();
            }
        }
    }
}
