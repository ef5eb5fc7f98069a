/*
 * Stand-in for the CoverFlow library's pager (not served here; see LinkagePagerContainer): the ViewPager of
 * the carousel.
 */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CustomLinkagePager extends ViewPager {

    public CustomLinkagePager(Context context) {
        super(context);
    }

    public CustomLinkagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
