/*
 * Passes clicks to a delegate, but only one click per second across all instances, because the
 * timestamp is static.
 */
package it.evrinex.util;

import android.view.View;

public class UniqueClickListener implements View.OnClickListener {
    private static final long TIMEOUT = 1000;

    private static long last;

    private final View.OnClickListener delegate;

    public UniqueClickListener(final View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(final View view) {
        synchronized (UniqueClickListener.class) {
            // Example: when one button is clicked at 0 ms, a click on any other button at 900 ms
            // is dropped.
            if (System.currentTimeMillis() - last > TIMEOUT) {
                last = System.currentTimeMillis();
                delegate.onClick(view);
            }
        }
    }
}
