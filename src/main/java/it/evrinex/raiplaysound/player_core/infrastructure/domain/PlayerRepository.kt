/*
 * Domain-level counterpart of the player data sources that returns domain models rather than data
 * entities for progress, program, tooltip and next-episode calls.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.domain

import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.ProgramItem
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.NextEpisode

interface PlayerRepository {

    /**
     * Unlike the backend source's version, this returns nothing, so callers get no seek result
     * back.
     */
    suspend fun updateSeek(url: String, elapsedSeconds: Int, audioUname: String, pathId: String, parentUname: String, pathPage: String, totalSeconds: Int)

    suspend fun lastPlayed(url: String)

    /**
     * Null when the CMS source has no program.
     */
    suspend fun getProgramInfo(url: String): ProgramItem?

    suspend fun needShowPlayerTooltip(): Boolean

    suspend fun getNextEpisode(url: String, pathId: String, pathPage: String?): NextEpisode
}
