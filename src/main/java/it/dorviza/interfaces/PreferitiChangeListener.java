/*
 * Told which position was removed, with a flag saying whether the removal concerns the player.
 */
package it.dorviza.interfaces;

public interface PreferitiChangeListener {
    void onRemoveItem(boolean isForPlayer, int position);
}
