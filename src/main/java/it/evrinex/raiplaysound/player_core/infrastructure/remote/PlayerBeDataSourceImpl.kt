/*
 * Adapts PlayerBeService to the PlayerBeDataSource contract. Each method passes its url straight
 * to the service and, where a reply comes back, maps it to an entity using the shared
 * configuration. Seek updates first pack their separate arguments into a request, and lastPlayed
 * ignores whatever the call yields.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.remote

import it.evrinex.raiplaysound.core.common_api.data.model.common.SeekEntity
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToRequest
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.player_core.infrastructure.data.model.next_episode.NextEpisodeEntity
import it.evrinex.raiplaysound.player_core.infrastructure.data.source.PlayerBeDataSource
import it.evrinex.raiplaysound.player_core.infrastructure.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.player_core.infrastructure.remote.source.PlayerBeService

/**
 * configuration may be null; it is handed unchanged to each mapper, so any handling of null
 * happens there.
 */
class PlayerBeDataSourceImpl(
            private val playerBeService: PlayerBeService,
    private val configuration: CommonConfiguration?
) :
    PlayerBeDataSource {
    override suspend fun getNextEpisode(
        url: String,
        pathId: String,
        pathPage: String?
    ): NextEpisodeEntity {
        // pathPage is nullable here, unlike in updateSeek, and is forwarded as given.
        return playerBeService.getNextEpisode(url, pathId, pathPage).mapToEntity(configuration)
    }

    override suspend fun updateSeek(
        url: String,
        elapsedSeconds: Int,
        audioUname: String,
        pathId: String,
        parentUname: String,
        pathPage: String,
        totalSeconds: Int
    ): SeekEntity {
        // The arguments are positional, so their order must follow mapToRequest's parameters; the
        // two Ints and the several Strings would be swapped silently if reordered.
        return playerBeService.updateSeek(
            url,
            mapToRequest(
                elapsedSeconds,
                audioUname,
                pathId,
                parentUname,
                pathPage,
                totalSeconds
            )
        ).mapToEntity(configuration)
    }

    override suspend fun lastPlayed(url: String) {
        playerBeService.lastPlayed(url)
    }
}
