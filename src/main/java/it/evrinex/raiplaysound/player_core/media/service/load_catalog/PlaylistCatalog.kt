/*
 * Result of a playlist load: Success wraps a possibly empty item list, Error a key and a message.
 */
package it.evrinex.raiplaysound.player_core.media.service.load_catalog

import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

sealed class PlaylistCatalog {
    data class Success(
        val items: List<RaiPlaySoundMediaItem>,
    ) : PlaylistCatalog()

    data class Error(
        val key: String,
        val message: String,
    ) : PlaylistCatalog()
}
