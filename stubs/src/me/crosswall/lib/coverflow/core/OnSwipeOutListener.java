/*
 * Stand-in for the CoverFlow library (not served here; see LinkagePagerContainer): told when the carousel is
 * dragged on past its first page (start) or its last page (end).
 */
package me.crosswall.lib.coverflow.core;

public interface OnSwipeOutListener {

    void onSwipeOutStart();

    void onSwipeOutEnd();
}
