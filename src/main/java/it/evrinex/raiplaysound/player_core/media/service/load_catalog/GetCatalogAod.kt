/*
 * Declares local and step-by-step loading of on-demand items: stored items arrive as a Flow of
 * AodMediaInfo, and next or previous episodes load through suspend calls.
 */
package it.evrinex.raiplaysound.player_core.media.service.load_catalog

import android.content.Context

import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

import kotlinx.coroutines.flow.Flow

interface GetCatalogAod {

    fun loadLocalAodItems(mediaId: String, positionToStart: Int, context: Context): Flow<AodMediaInfo>
    suspend fun saveAodItems(items: List<RaiPlaySoundMediaItem>)
    /**
     * positionToStart defaults to 0 when omitted.
     */
    fun getLocalSeeks(pathId: String, positionToStart: Int = 0): Int
    suspend fun loadNextAod(context: Context, mediaId: String): AodMediaInfo
    suspend fun loadPrevEpisode(context: Context, mediaItem: RaiPlaySoundMediaItem): AodMediaInfo

    fun checkAdvUrl(advUrl: String): String
}
