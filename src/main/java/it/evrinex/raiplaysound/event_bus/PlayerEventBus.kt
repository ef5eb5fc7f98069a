/*
 * Sends player events to every current collector through one shared flow; callers publish with
 * invokeEvent and read from playerEvents.
 */
package it.evrinex.raiplaysound.event_bus

import it.evrinex.raiplaysound.event_bus.model.PlayerEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PlayerEventBus {
    /**
     * With no replay or buffer, emit waits for active collectors, and an event sent with no
     * collector is dropped.
     */
    private val _playerEvents = MutableSharedFlow<PlayerEvent>()
    val playerEvents = _playerEvents.asSharedFlow()

    suspend fun invokeEvent(playerEvent: PlayerEvent) {
        _playerEvents.emit(playerEvent)
    }
}
