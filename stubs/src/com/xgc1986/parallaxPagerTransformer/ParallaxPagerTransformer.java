/*
 * Stand-in for ParallaxPagerTransformer (not served here): the view with the given id inside each page moves
 * at a different speed from the page, against the scroll, while the page slides.
 */
package com.xgc1986.parallaxPagerTransformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ParallaxPagerTransformer implements ViewPager.PageTransformer {

    private static final float SPEED = 0.5f;
    private final int id;

    public ParallaxPagerTransformer(int id) {
        this.id = id;
    }

    @Override
    public void transformPage(View page, float position) {
        View parallax = page.findViewById(id);
        if (parallax != null && position > -1 && position < 1) {
            parallax.setTranslationX(-position * page.getWidth() * SPEED);
        }
    }
}
