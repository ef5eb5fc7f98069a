/*
 * Declares the suspend-based contract for the common API that the rest of the app calls. Each
 * network call takes its full endpoint URL from the caller, and results come back as domain
 * models. The one exception is the light schedule, which returns data-layer EpgEntity rows.
 * Besides remote reads and writes, it covers Wi-Fi download and streaming preferences, local seek
 * positions, reminder ids and two cache-invalidation hooks.
 */
package it.evrinex.raiplaysound.core.common_api.domain

import it.evrinex.raiplaysound.core.common_api.data.model.light_schedule.EpgEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.LastPlayed
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Seek
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.Event
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.CurrentStreaming
import it.evrinex.raiplaysound.core.common_api.domain.model.output_url.OutputUrl
import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.PalinsestoByDay
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.StaticPage
import it.evrinex.raiplaysound.core.common_api.remote.model.request.LastPlayedItemRequest

interface CommonApiRepository {

    /**
     * Returns data-layer EpgEntity values, unlike getOnAirEvents, which yields domain Event values
     * in a map keyed by String, so at most one Event per key.
     */
    suspend fun retrieveLightSchedule(endpoint: String, force: Boolean): List<EpgEntity>

    suspend fun getOnAir(url: String): CurrentStreaming

    suspend fun getChannelsInfo(url: String, force: Boolean): ChannelsInfo

    suspend fun getStaticPage(url: String): StaticPage

    suspend fun getPalinsestoByDay(url: String): PalinsestoByDay

    suspend fun getAudioItem(url: String): ContentItem


    suspend fun saveDownloadWiFi(enable: Boolean)
    suspend fun loadDownloadWiFi(): Boolean
    suspend fun saveStreamingWiFi(enable: Boolean)
    suspend fun loadStreamingWiFi(): Boolean

    suspend fun getOnAirEvents(url: String, force: Boolean): Map<String, Event>

    /**
     * Takes a second URL, allSeekUrl, like getLastPlayed, and returns a List<LastPlayed> rather
     * than Unit.
     */
    suspend fun deleteLastPlayed(url: String, allSeekUrl: String, items: List<LastPlayedItemRequest>): List<LastPlayed>

    suspend fun getKeepListening(url: String): List<ContentItem>

    suspend fun getLastPlayed(url: String, allSeekUrl: String, force: Boolean): List<LastPlayed>

    suspend fun deleteLocalSeek(id: String)

    suspend fun getLocalSeek(pathId: String): Seek

    /**
     * Both elapsedSeconds and totalSeconds are whole seconds as Int, and pathId is the same kind
     * of key that getLocalSeek takes.
     */
    suspend fun updateLocalSeek(elapsedSeconds: Int, audioUname: String, pathId: String, parentUname: String, pathPage: String, totalSeconds: Int)

    suspend fun clearLocalSeek()

    suspend fun postUnsubscribeFollowedContent(url: String)

    suspend fun postSubscribeFollowedContent(url: String)

    suspend fun getAllSeek(url: String): List<Seek>

    suspend fun getSeek(url: String, pathId: String, pathPage: String): Seek

    suspend fun getAllPlaylist(url: String): List<Playlist>

    /**
     * authToken is the only nullable parameter in this interface, so callers may pass null here.
     */
    suspend fun getItemsFromPlaylist(playlistUrl: String, seeksUrl: String, playlistId: String, authToken: String?): List<ContentItem>

    suspend fun getFollows(url: String, force: Boolean): List<Follow>

    suspend fun getFollowByUname(url: String): Follow

    /**
     * items is a list of String identifiers, and the call returns the follows as a List<Follow>.
     */
    suspend fun deleteFollows(url: String, items: List<String>): List<Follow>

    suspend fun insertFollows(url: String): List<Follow>

    suspend fun getAllBookmarks(url: String, limit: Int): List<Bookmark>

    suspend fun getBookmarksByAudio(url: String): List<Bookmark>

    suspend fun updateBookmark(url: String, description: String): Bookmark

    suspend fun deleteBookmark(url: String)

    suspend fun addBookmark(url: String, uname: String, pathId: String, seconds: Int): Bookmark

    /**
     * Each playlist item is a Pair of two Strings, the same shape that addPlaylistItem takes for a
     * single item.
     */
    suspend fun createPlaylist(url: String, name: String, description: String, items: List<Pair<String, String>>): List<Playlist>

    suspend fun addPlaylistItem(url: String, playlist: String, item: Pair<String, String>): List<ContentItem>

    suspend fun getOutputUrl(url: String): OutputUrl

    suspend fun postNotificationToken(url: String, token: String, type: String)

    suspend fun deleteNotificationToken(url: String, authToken: String, type: String)

    /**
     * This and invalidateCachedSeek are the only non-suspend members, so they can be called
     * outside a coroutine.
     */
    fun invalidateCachedLastPlayed()

    fun invalidateCachedSeek()

    suspend fun saveReminder(id: String)

    suspend fun removeReminder(id: String)

    /**
     * Reminder ids come back as a Set, so an id saved more than once appears only once.
     */
    suspend fun getReminders(): Set<String>

}
