/*
 * Completes an on-demand load in one of two ways, chosen by the update flag: it refreshes the
 * service's media items and seeks, or it plays the item afresh.
 */
package it.evrinex.raiplaysound.player_core.media.service

import kotlinx.coroutines.CoroutineScope

internal class OnCompleteAodLoadCoroutine(
    private val update: Boolean,
    private val service: MediaPlaybackService,
    private val mediaId: String,
    private val positionToStart: Int,
    private val autoplay: Boolean,
) : suspend (CoroutineScope) -> Unit {

    /**
     * positionToStart is in seconds and becomes milliseconds, so 90 gives 90000L. autoplay is read
     * only in the play branch; the update branch always passes true.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (update) {
            service.updateMediaItemsAndSeek(mediaId, positionToStart * 1000L, true)
        } else {
            service.playMediaItem(mediaId, positionToStart * 1000L, autoplay)
        }
    }
}
