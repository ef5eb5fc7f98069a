/*
 * Emits a GoForeground event through the service's player event bus. The event carries the stored
 * playback state and the item mapped to media information with the service's catalog type.
 */
package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.raiplaysound.event_bus.model.GoForeground
import it.evrinex.raiplaysound.event_bus.model.PlayerPlaybackState
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.utils.ext.toMediaItemInformation

import kotlinx.coroutines.CoroutineScope

internal class OnResumeGoForegroundCoroutine(
    private val service: MediaPlaybackService,
    private val playbackState: PlayerPlaybackState,
    private val item: RaiPlaySoundMediaItem,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The item and state are fixed at construction, but the catalog type is fetched only at this
     * point, during invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        service.playerEventBus.invokeEvent(
            GoForeground(
                playbackState,
                item.toMediaItemInformation(service.catalogType)
            )
        )
    }
}
