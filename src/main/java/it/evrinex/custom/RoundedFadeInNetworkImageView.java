/*
 * Renders the view, including whatever FadeInNetworkImageView draws, into an offscreen bitmap the
 * size of the view. That bitmap is then painted onto the real canvas through a rounded rectangle,
 * so the content shows with rounded corners. The radius comes from the cornerRadius attribute, or
 * from a default dimension. onSizeChanged drops the bitmap and resizes the rectangle so the next
 * draw rebuilds both at the new size.
 */
package it.evrinex.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import it.evrinex.BaseApplication;
import it.evrinex.library.R;

public final class RoundedFadeInNetworkImageView extends FadeInNetworkImageView {
    private final RectF rect = new RectF();
    private final Paint paint = new Paint();
    /**
     * Backed by bitmap; the two are created together in draw.
     */
    private Canvas bitmapCanvas;
    private Bitmap bitmap;

    public RoundedFadeInNetworkImageView(Context context) {
        this(context, null);
    }

    public RoundedFadeInNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private float cornerRadius;

    public RoundedFadeInNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Anti-aliasing smooths the curved edges of the rounded rectangle.
        paint.setAntiAlias(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FadeInImageView, 0, defStyle);
        cornerRadius = a.getDimension(R.styleable.FadeInImageView_cornerRadius,  BaseApplication.getInstance().getResources().getDimension(R.dimen.default_radius));
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The next draw allocates a bitmap at the new size; at 4 bytes per pixel, a 200 by 100
        // view needs 80,000 bytes.
        bitmap = null;
        rect.set(0, 0, w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bitmap.createBitmap rejects a zero width or height, so nothing is drawn until the view
        // has a size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // draw into an offscreen bitmap, then paint it clipped to a rounded rect
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
        // Clearing first keeps pixels from the previous frame out of transparent areas.
        bitmap.eraseColor(Color.TRANSPARENT);
        super.draw(bitmapCanvas);
        // With CLAMP, the shader maps bitmap pixels one to one onto the view's coordinates.
        // drawRoundRect fills only the rounded shape with them and leaves the canvas outside the
        // corners untouched.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
