/*
 * Starts playback of the given id at position zero on the service; the body is identical to
 * LoadOfflineCatalogCoroutine.
 */
package it.evrinex.raiplaysound.player_core.media.service

import kotlinx.coroutines.CoroutineScope

internal class PlaylistCatalogSuccessCoroutine(
    private val service: MediaPlaybackService,
    private val id: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        service.playMediaItem(id, 0L)
    }
}
