/*
 * View helpers: configure layout transitions, read float resources, make a TextView scrollable and
 * add the theme's borderless ripple as a foreground on Android M and later.
 */
package it.evrinex.util;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.evrinex.BaseApplication;

public class ViewUtils {
    public static void applyLayoutTransition(final View viewGroup, int types) {
        LayoutTransition layoutTransition = new LayoutTransition();

        // Treats each transition type 0–4 as a mask. A type is enabled when all of its bits are
        // set in types. Example: types = 3 enables types 0, 1, 2 and 3 and disables type 4. Type 0
        // is always enabled.
        for (int c = 0; c < 5; c++) {
            if ((types & c) == c) {
                layoutTransition.enableTransitionType(c);
            } else {
                layoutTransition.disableTransitionType(c);
            }
        }


        ((ViewGroup)viewGroup).setLayoutTransition(layoutTransition);
    }

    public static float getFloat(final int floatRes) {
        TypedValue value = new TypedValue();
        // Passing true resolves resource references until a concrete value is reached.
        BaseApplication.getInstance().getResources().getValue(floatRes, value, true);
        return value.getFloat();
    }

    public static void setUpForScroll(TextView textView) {
        textView.setMovementMethod(new ScrollingMovementMethod());
    }

    public static <T extends View> T applyDefaultForeground(T view) {
        // Earlier versions return the view unchanged.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Context context = view.getContext();
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            view.setForeground(context.getDrawable(outValue.resourceId));
        }

        return view;
    }
}
