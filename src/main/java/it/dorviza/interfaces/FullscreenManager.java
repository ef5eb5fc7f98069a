/*
 * Lets a screen switch automatic orientation and fullscreen mode on or off.
 */
package it.dorviza.interfaces;

public interface FullscreenManager {

  public void setAutoOrientationEnabled(boolean enable);

  public void setFullscreenEnabled(boolean enable);

}
