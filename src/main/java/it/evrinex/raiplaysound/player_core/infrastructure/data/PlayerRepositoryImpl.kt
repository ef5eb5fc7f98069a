/*
 * Gathers player data from three sources. Next-episode, seek-update and last-played calls go to
 * the backend source, program info goes to the CMS source, and the tooltip flag comes from shared
 * preferences. Only getNextEpisode and getProgramInfo convert their results to domain models; the
 * other calls forward their source's result as it is.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.data

import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.ProgramItem
import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToDomain
import it.evrinex.raiplaysound.player_core.infrastructure.data.mapper.mapToDomain
import it.evrinex.raiplaysound.player_core.infrastructure.data.source.PlayerBeDataSource
import it.evrinex.raiplaysound.player_core.infrastructure.data.source.PlayerCmsDataSource
import it.evrinex.raiplaysound.player_core.infrastructure.data.source.PlayerSharedPreferences
import it.evrinex.raiplaysound.player_core.infrastructure.domain.PlayerRepository
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.NextEpisode

class PlayerRepositoryImpl(
    private val playerBeDataSource: PlayerBeDataSource,
    private val playerCmsDataSource: PlayerCmsDataSource,
    private val playerSharedPreferences: PlayerSharedPreferences
) : PlayerRepository {
    /**
     * Converts the backend entity with the NextEpisodeMapperExt mapper; a null pathPage is passed
     * through unchanged.
     */
    override suspend fun getNextEpisode(
        url: String,
        pathId: String,
        pathPage: String?
    ): NextEpisode =
        playerBeDataSource.getNextEpisode(url, pathId, pathPage).mapToDomain()

    override suspend fun updateSeek(
        url: String,
        elapsedSeconds: Int,
        audioUname: String,
        pathId: String,
        parentUname: String,
        pathPage: String,
        totalSeconds: Int
    ) {
        // Passes all seven arguments in the same order, and any value this call returns is
        // dropped.
        playerBeDataSource.updateSeek(
            url,
            elapsedSeconds,
            audioUname,
            pathId,
            parentUname,
            pathPage,
            totalSeconds
        )
    }

    /**
     * The return type is inferred from the backend source, so it follows any change to that
     * source's signature.
     */
    override suspend fun lastPlayed(url: String) = playerBeDataSource.lastPlayed(url)

    /**
     * A null answer from the CMS source gives null without mapping.
     */
    override suspend fun getProgramInfo(url: String): ProgramItem? =
        playerCmsDataSource.getProgramInfo(url)?.mapToDomain()

    override suspend fun needShowPlayerTooltip(): Boolean =
        playerSharedPreferences.needShowPlayerTooltip()
}
