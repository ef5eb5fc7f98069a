/*
 * Relays every broadcast it receives as a new PLAYER_INTENT broadcast, carrying the original
 * action string in the ACTION_TYPE extra.
 */
package it.evrinex.raiplaysound.player_core.media.broadcast_receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PlayerBroadcastReceiver : BroadcastReceiver() {

    // Forwards the received action as a "PLAYER_INTENT" broadcast
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context sends nothing, and a null intent sends a null action.
        context?.sendBroadcast(
            Intent("PLAYER_INTENT").putExtra(
                "ACTION_TYPE",intent?.action
            )
        )
    }
}
