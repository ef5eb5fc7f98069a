/*
 * Models the result of loading a list of media items. Success carries the items, start values and
 * a next-episode ResourceState, while Error carries a key and a message.
 */
package it.evrinex.raiplaysound.player_core.media.service.load_catalog

import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.NextEpisode
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.usecase.library.state.ResourceState

sealed class AllAodCatalog {
    /**
     * Holds a whole list of items rather than one, with indexItemPlay kept as a separate Int next
     * to positionToStart.
     */
    data class Success(
        val items: List<RaiPlaySoundMediaItem>,
        val positionToStart: Int,
        val indexItemPlay: Int,
        val nextEpisodeResponse: ResourceState<NextEpisode>
    ): AllAodCatalog()
    data class Error(val key: String, val message: String): AllAodCatalog()
}
