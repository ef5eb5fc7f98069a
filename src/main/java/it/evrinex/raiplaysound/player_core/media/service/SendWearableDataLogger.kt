/*
 * Debug-logs each wearable data item it is invoked with.
 */
package it.evrinex.raiplaysound.player_core.media.service

import com.google.android.gms.wearable.DataItem

import it.evrinex.raiplaysound.core.logger.AppLogger

/**
 * Logs when wearable data is sent
 */
object SendWearableDataLogger : (DataItem) -> Unit {
    override fun invoke(item: DataItem) {
        // The item is logged in its string form.
        AppLogger.d("Data sended $item")
    }
}
