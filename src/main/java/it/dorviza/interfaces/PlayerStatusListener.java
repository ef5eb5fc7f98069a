/*
 * Receives the player view's new ViewStateEnum value when its state changes.
 */
package it.dorviza.interfaces;

public interface PlayerStatusListener {
    void playerStatusChanged(ViewStateEnum changedState);
}
