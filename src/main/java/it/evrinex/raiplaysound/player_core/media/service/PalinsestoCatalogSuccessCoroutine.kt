/*
 * Plays the captured item by its id from position zero through the service. Only the item's id is
 * read, and the scope parameter is ignored.
 */
package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

import kotlinx.coroutines.CoroutineScope

internal class PalinsestoCatalogSuccessCoroutine(
    private val service: MediaPlaybackService,
    private val item: RaiPlaySoundMediaItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.playMediaItem(item.id, 0L)
    }
}
