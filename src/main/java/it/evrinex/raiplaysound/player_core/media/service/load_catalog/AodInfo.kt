/*
 * Has the same fields as AodCatalog but is a separate sealed hierarchy. A when over AodInfo
 * therefore cannot match AodCatalog values, and each type needs its own branches.
 */
package it.evrinex.raiplaysound.player_core.media.service.load_catalog

import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.NextEpisode
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.usecase.library.state.ResourceState

sealed class AodInfo {
    data class Success(
        val item: RaiPlaySoundMediaItem,
        val positionToStart: Int,
        val nextEpisodeResponse: ResourceState<NextEpisode>
    ): AodInfo()
    /**
     * Both key and message are non-null Strings.
     */
    data class Error(val key: String, val message: String): AodInfo()
}
