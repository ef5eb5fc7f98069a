/*
 * Publishes a GoBackground event on the service's player event bus. The event pairs the playback
 * state captured at construction with the item, converted to media information for the service's
 * catalog type.
 */
package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.raiplaysound.event_bus.model.GoBackground
import it.evrinex.raiplaysound.event_bus.model.PlayerPlaybackState
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.utils.ext.toMediaItemInformation

import kotlinx.coroutines.CoroutineScope

internal class OnPauseGoBackgroundCoroutine(
    private val service: MediaPlaybackService,
    private val playbackState: PlayerPlaybackState,
    private val item: RaiPlaySoundMediaItem,
) : suspend (CoroutineScope) -> Unit {

    /**
     * catalogType is read from the service when the coroutine runs, not when it is built, so a
     * change in between shows up in the event.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        service.playerEventBus.invokeEvent(
            GoBackground(
                playbackState,
                item.toMediaItemInformation(service.catalogType)
            )
        )
    }
}
