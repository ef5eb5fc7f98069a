package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

import kotlinx.coroutines.delay

/**
 * Utility function used to preload the catalog of the next content.
 *
 * @param catalogType current catalog type
 * @param service service instance
 * @param preloadItem item whose catalog is preloaded
 * @param mediaPathId audioinfo path
 * @param cDfp dfp values
 * @param day day of the palinsesto catalog
 * @param playbackPosition live position
 * @param timeInterval time interval of the live catalog
 *
 */
suspend fun preloadLoadCatalog(
    catalogType: String?,
    service: MediaPlaybackService,
    preloadItem: RaiPlaySoundMediaItem,
    mediaPathId: String,
    cDfp: Dfp?,
    day: String,
    playbackPosition: Long,
    timeInterval: String
) {
    // Wait time before preloading
    delay(1500)

    // Only these two command strings trigger a load. Any other catalog type, including null,
    // preloads nothing.
    if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG") {
        service.loadPalinsestoAODCatalog(preloadItem.id, mediaPathId, forceUpdate = true, cDfp, day)
    } else if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") {
        // The live branch uses playbackPosition and timeInterval and ignores day. The AOD branch
        // uses day instead.
        service.loadLiveCatalog(preloadItem.id, forceUpdate = true, changeProgram = false, cDfp, playbackPosition, timeInterval)
    }
}
