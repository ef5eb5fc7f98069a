package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AllAodCatalog

/**
 * Used to seek the mediaitem to the correct position.
 *
 * @param service service instance
 * @param item RaiPlaySoundMediaItem of the content
 * @param allAodCatalog catalog result
 */
fun updateCatalogSeek(service: MediaPlaybackService, item: RaiPlaySoundMediaItem, allAodCatalog: AllAodCatalog.Success) {
    // positionToStart is multiplied by 1000 for the seek, so 90 becomes 90000. The 1000L literal
    // makes the product a Long, so large values do not overflow Int. Playback starts right after
    // the seek.
    service.updateMediaItemsAndSeek(
        mediaId = item.uniqueName,
        playbackPosition = allAodCatalog.positionToStart * 1000L,
        playAdv = true
    )
}
