/*
 * Models the result of loading one media item. Success pairs the item with a start position and a
 * next-episode ResourceState, while Error keeps a key and a message.
 */
package it.evrinex.raiplaysound.player_core.media.service.load_catalog

import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.NextEpisode
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.usecase.library.state.ResourceState

sealed class AodCatalog {
    data class Success(
        val item: RaiPlaySoundMediaItem,
        val positionToStart: Int,
        val nextEpisodeResponse: ResourceState<NextEpisode>
    ): AodCatalog()
    /**
     * As a data class, two Errors with equal key and message compare equal.
     */
    data class Error(val key: String, val message: String): AodCatalog()
}
