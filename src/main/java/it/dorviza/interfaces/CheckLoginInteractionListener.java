/*
 * Callback asking its implementer to show the login check for an integer error code.
 */
package it.dorviza.interfaces;

public interface CheckLoginInteractionListener {
  public void showCheckLogin(int errorCode);
}
