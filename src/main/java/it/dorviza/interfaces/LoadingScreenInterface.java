/*
 * Single switch an implementer exposes to show or hide its loading screen.
 */
package it.dorviza.interfaces;

public interface LoadingScreenInterface {
     public void enableLoadingScreen(boolean enable);
}
