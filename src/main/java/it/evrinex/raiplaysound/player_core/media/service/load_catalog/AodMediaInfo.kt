/*
 * Models the result of resolving one media item: a Success with the item, start position and
 * following items, or an Error.
 */
package it.evrinex.raiplaysound.player_core.media.service.load_catalog

import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

sealed class AodMediaInfo {
    /**
     * nextEpisodes defaults to an empty list, so callers may leave it out.
     */
    data class Success(
        val item: RaiPlaySoundMediaItem,
        val positionToStart: Int,
        val nextEpisodes: List<RaiPlaySoundMediaItem> = listOf()
    ): AodMediaInfo()

    data class Error(val key: String, val message: String): AodMediaInfo()
}
