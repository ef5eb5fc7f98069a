/*
 * Broadcasts PollingEvents to collectors of pollingEvent through the suspending invokeEvent.
 */
package it.evrinex.raiplaysound.core.polling

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PollingEventBus {
    /**
     * Default settings give no replay or buffer, so emit waits for all current collectors, and
     * events emitted with none are lost.
     */
    private val _pollingEvent = MutableSharedFlow<PollingEvent>()
    val pollingEvent: SharedFlow<PollingEvent> = _pollingEvent.asSharedFlow()

    suspend fun invokeEvent(pollingEvent: PollingEvent) {
        _pollingEvent.emit(pollingEvent)
    }
}
