/*
 * Formats a millisecond count as H:MM:SS, or MM:SS when there are no whole hours; leftover
 * milliseconds are dropped.
 */
package it.dorviza.util;

public class TimeUtils {

    public static String formatDuration(int millisDuration) {
        int rem, h, m, s;
        rem = millisDuration / 1000;
        h = (rem / 60) / 60;
        m = (rem / 60) % 60;
        s = rem % 60;


        if (h != 0) {
            // "%2d" pads a one-digit hour with a space, so 3,725,000 ms gives " 1:02:05", while
            // 125,000 ms gives "02:05".
            return String.format("%2d:%02d:%02d", h, m, s);
        } else {
            return String.format("%02d:%02d", m, s);
        }

    }
}
