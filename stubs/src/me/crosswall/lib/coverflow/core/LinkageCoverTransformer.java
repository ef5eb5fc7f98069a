/*
 * Stand-in for the CoverFlow library's cover transformer (not served here): pages away from the centre are
 * scaled down by `scale`, shifted by `pagerMargin` and `spaceSize` and turned by up to `rotationY` degrees.
 */
package me.crosswall.lib.coverflow.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class LinkageCoverTransformer implements ViewPager.PageTransformer {

    private final float scale;
    private final float pagerMargin;
    private final float spaceSize;
    private final float rotationY;

    public LinkageCoverTransformer(float scale, float pagerMargin, float spaceSize, float rotationY) {
        this.scale = scale;
        this.pagerMargin = pagerMargin;
        this.spaceSize = spaceSize;
        this.rotationY = rotationY;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float side = Math.signum(position);
        page.setScaleX(1f - scale * distance);
        page.setScaleY(1f - scale * distance);
        page.setTranslationX(position * pagerMargin + side * spaceSize * distance);
        page.setRotationY(-side * rotationY * distance);
    }
}
