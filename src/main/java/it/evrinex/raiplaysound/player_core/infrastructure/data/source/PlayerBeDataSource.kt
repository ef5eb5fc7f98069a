/*
 * Backend calls for the player: reporting playback progress, marking an item as last played, and
 * loading the episodes around the current one.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.data.source

import it.evrinex.raiplaysound.core.common_api.data.model.common.SeekEntity
import it.evrinex.raiplaysound.player_core.infrastructure.data.model.next_episode.NextEpisodeEntity

interface PlayerBeDataSource {

    /**
     * Sends the elapsed and total seconds for one audio item, and the result is nullable, so
     * callers must handle getting no seek data back.
     */
    suspend fun updateSeek(url: String, elapsedSeconds: Int, audioUname: String, pathId: String, parentUname: String, pathPage: String, totalSeconds: Int): SeekEntity?

    suspend fun lastPlayed(url: String)

    suspend fun getNextEpisode(url: String, pathId: String, pathPage: String?): NextEpisodeEntity
}
