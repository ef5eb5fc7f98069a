/*
 * Preloads the first new on-demand item of a palinsesto navigation request. It casts the request
 * to its AodSeek case, takes the head of newAods, and passes that item's id, path and time
 * interval to the service's preLoadItem. It also passes the service's advertising context and the
 * current item's day.
 */
package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.NavigateOnPalinsesto

import kotlinx.coroutines.CoroutineScope

internal class LoadNewPalinsestoAodCoroutine(
    private val palinsestoItem: NavigateOnPalinsesto,
    private val service: MediaPlaybackService,
    private val currentItem: RaiPlaySoundMediaItem?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Requires palinsestoItem to be AodSeek with a non-empty newAods, otherwise the cast or
     * first() throws. A null currentItem gives an empty day, and the start offset is always zero.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (palinsestoItem as NavigateOnPalinsesto.AodSeek).newAods.first().let { mediaItem ->
            service.preLoadItem(
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG",
                mediaItem.id,
                mediaItem.pathId,
                service.advPlayerInfo.contextDfp,
                currentItem?.day.orEmpty(),
                0L,
                mediaItem.timeInterval
            )
        }
    }
}
