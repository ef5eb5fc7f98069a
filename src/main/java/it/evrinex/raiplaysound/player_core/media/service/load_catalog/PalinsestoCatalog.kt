/*
 * Result of a palinsesto load: Success wraps one media item, Error a key and a message.
 */
package it.evrinex.raiplaysound.player_core.media.service.load_catalog

import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

sealed class PalinsestoCatalog {
    data class Success(
        val item: RaiPlaySoundMediaItem,
    ) : PalinsestoCatalog()

    data class Error(
        val key: String,
        val message: String,
    ) : PalinsestoCatalog()
}
