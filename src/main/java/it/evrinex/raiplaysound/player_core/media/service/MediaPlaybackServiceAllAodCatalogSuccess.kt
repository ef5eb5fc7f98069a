/*
 * Starts playback of a catalog item at the catalog's resume point, turning positionToStart from
 * seconds into the milliseconds passed to playMediaItem.
 */
package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AllAodCatalog

internal suspend fun MediaPlaybackService.playAllAodCatalogItem(
    item: RaiPlaySoundMediaItem,
    allAodCatalog: AllAodCatalog.Success,
    autoplay: Boolean
) {
    // The Long literal makes the product a Long, so a positionToStart of 90 becomes 90000 ms.
    val startPositionMs = allAodCatalog.positionToStart * 1000L
    playMediaItem(item.id, startPositionMs, autoplay)
}
