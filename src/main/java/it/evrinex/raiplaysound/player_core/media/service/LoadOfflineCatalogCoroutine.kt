/*
 * Suspend function over a CoroutineScope that asks the service to play mediaId from position zero;
 * the scope argument is not used.
 */
package it.evrinex.raiplaysound.player_core.media.service

import kotlinx.coroutines.CoroutineScope

internal class LoadOfflineCatalogCoroutine(
    private val service: MediaPlaybackService,
    private val mediaId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        service.playMediaItem(mediaId, 0L)
    }
}
