/*
 * Per-position questions a list adapter answers: is it a header, is it floating, and what is the
 * floating view's id.
 */
package it.dorviza.interfaces;

public interface HeaderAdapter {

  boolean isHeader(int position);

  boolean isFloating(int position);

  int getFloatingViewId(int position);

}
