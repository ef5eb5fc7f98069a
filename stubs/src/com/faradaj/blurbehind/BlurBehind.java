/*
 * Stand-in for the BlurBehind library (com.faradaj:blur-behind, not served here): execute() captures the
 * activity's window, blurs it (scaled down and up again with filtering) and keeps it, then tells the listener
 * from the main thread; setBackground() puts the kept blur, at the given alpha and with the given filter
 * colour, behind the next activity's window.
 */
package com.faradaj.blurbehind;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class BlurBehind {

    private static final int DOWNSCALE = 8;
    private static BlurBehind instance;

    private Bitmap blurred;
    private int alpha = 255;
    private int filterColor = -1;

    public static synchronized BlurBehind getInstance() {
        if (instance == null) instance = new BlurBehind();
        return instance;
    }

    public void execute(Activity activity, OnBlurCompleteListener listener) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap capture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(capture));
            Bitmap small = Bitmap.createScaledBitmap(capture, Math.max(1, capture.getWidth() / DOWNSCALE),
                    Math.max(1, capture.getHeight() / DOWNSCALE), true);
            blurred = Bitmap.createScaledBitmap(small, capture.getWidth(), capture.getHeight(), true);
        }
        new Handler(Looper.getMainLooper()).post(listener::onBlurComplete);
    }

    public BlurBehind withAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public BlurBehind withFilterColor(int filterColor) {
        this.filterColor = filterColor;
        return this;
    }

    public void setBackground(Activity activity) {
        if (blurred == null) return;
        BitmapDrawable background = new BitmapDrawable(activity.getResources(), blurred);
        background.setAlpha(alpha);
        if (filterColor != -1) background.setColorFilter(filterColor, PorterDuff.Mode.DST_ATOP);
        activity.getWindow().setBackgroundDrawable(background);
    }
}
