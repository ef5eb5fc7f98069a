/*
 * Callbacks reporting when a fast-scroll drag begins and ends.
 */
package it.ericsson.indexfastscroll.listener;

public interface OnFastScrollStateChangeListener {
  void onFastScrollStart();
  void onFastScrollStop();
}
