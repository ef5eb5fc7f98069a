/*
 * Declares the catalog data contract that screens and use cases call for pages, playlists,
 * bookmarks, search, program details and the alarm clock. Most calls suspend, take the request URL
 * from the caller and return a domain model, so building endpoints stays outside this interface.
 * The tooltip flags and the two dialog choices are plain synchronous calls. The alarm clock
 * methods take no URL at all.
 */
package it.evrinex.raiplaysound.catalog_core.domain

import it.evrinex.raiplaysound.catalog_core.domain.model.alarm_clock.AlarmClock
import it.evrinex.raiplaysound.catalog_core.domain.model.archive.ArchivePage
import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.AllBookmarks
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.GenericPage
import it.evrinex.raiplaysound.catalog_core.domain.model.channel_page_info.ChannelPageInfo
import it.evrinex.raiplaysound.catalog_core.domain.model.menu.Menu
import it.evrinex.raiplaysound.catalog_core.domain.model.might_like.Hits
import it.evrinex.raiplaysound.catalog_core.domain.model.schedule_days.ScheduleDays
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchHistoryItem
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchResult
import it.evrinex.raiplaysound.catalog_core.domain.model.search.Suggestion
import it.evrinex.raiplaysound.catalog_core.domain.model.tv_guide.TvGuidePage
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Seek
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.ProgramItem
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist

interface CatalogRepository {

    // Home page
    suspend fun getHome(url: String, force: Boolean) : GenericPage

    /**
     * Takes only a URL and no force flag, unlike getHome, and returns a flat list of items rather
     * than a GenericPage.
     */
    suspend fun getCachedHomeProgram(url: String): List<ContentItem>

    // Generic content page
    suspend fun getGenericPage(url: String, force: Boolean) : GenericPage

    // Explore page
    suspend fun getExplore(url: String) : GenericPage

    // Programs calendar page
    suspend fun getScheduleDays(url: String): ScheduleDays

    // Programs filter result
    suspend fun getFilterResult(cmsUrl: String): List<ContentItem>

    // Tv guide data
    suspend fun getTvGuidePage(url: String): TvGuidePage

    // Program Archive page
    suspend fun getArchivePage(url: String): ArchivePage

    // Playlists
    suspend fun getAllBookmarks(url: String): AllBookmarks

    /**
     * Returns AllBookmarks, the same type getAllBookmarks returns, so the caller gets bookmark
     * state back in the shape it first loaded.
     */
    suspend fun deleteCollectionAudioItemBookmarks(url: String, items: List<String>): AllBookmarks

    /**
     * Takes only the URL, while deletePlaylistSelection also takes a list of item strings, and all
     * three playlist deletes return List<Playlist>.
     */
    suspend fun deletePlaylist(url: String): List<Playlist>

    suspend fun deleteAllPlaylist(url: String) : List<Playlist>

    suspend fun deletePlaylistSelection(url: String, items: List<String>): List<Playlist>

    /**
     * Returns a single Playlist, while the other playlist calls here return lists.
     */
    suspend fun getPlaylistByUname(url: String) : Playlist

    /**
     * The items list carries the requested order as strings, and the result has the same
     * List<Playlist> type as the delete calls.
     */
    suspend fun reorderPlaylists(url: String, items: List<String>): List<Playlist>

    /**
     * Each item is passed as a pair of strings.
     */
    suspend fun updatePlaylist(
        url: String,
        name: String,
        description: String,
        items: List<Pair<String, String>>
    ): List<Playlist>

    /**
     * Returns List<ContentItem>, the type of the entries in a playlist, not List<Playlist> like
     * the playlist-level deletes above.
     */
    suspend fun deleteItemFromPlaylist(url: String): List<ContentItem>

    /**
     * Same as deleteItemFromPlaylist but takes a list of item strings to remove in one call.
     */
    suspend fun deleteItemSelectionFromPlaylist(url: String, items: List<String>): List<ContentItem>

    /**
     * Has no return value, unlike the other bookmark and playlist deletes, so a caller must load
     * again to see the new state.
     */
    suspend fun deleteBookmarksByAudio(url: String, items: List<String>)

    suspend fun getAudioListCached(url: String): List<ContentItem>

    // Programs
    suspend fun getProgramFromFilter(
        cmsUrl: String,
        beUrl: String,
        authToken: String?,
        programPathId: String
    ): List<ContentItem>

    /**
     * Unlike most methods, this needs both a CMS URL and a back-end URL plus an auth token (null
     * when signed out).
     */
    suspend fun getProgramInfo(
        cmsUrl: String,
        beUrl: String,
        authToken: String?
    ): ProgramItem

    // Search
    suspend fun getSuggestions(url: String, keyword: String): List<Suggestion>

    /**
     * The sort argument is a plain String rather than an enum, so nothing in this signature limits
     * its values.
     */
    suspend fun search(
        url: String,
        keyword: String,
        page: Int,
        pageSize: Int,
        sort: String
    ): SearchResult

    /**
     * Returns List<SearchHistoryItem>, the same type getSearchHistoryKeywords returns.
     */
    suspend fun saveSearchKeyword(
        url: String,
        keyword: String
    ): List<SearchHistoryItem>

    suspend fun getSearchHistoryKeywords(url: String): List<SearchHistoryItem>

    /**
     * Returns nothing, so the changed history has to be read again with getSearchHistoryKeywords.
     */
    suspend fun deleteSearchKeyword(url: String, keyword: String)

    // Menu page
    suspend fun getMenu(url: String): Menu

    // Tooltip
    fun needShowFollowPageTooltip(): Boolean

    fun needShowProgramPageTooltip(): Boolean

    suspend fun getChannelPageInfo(url: String): ChannelPageInfo

    /**
     * Genres, sub-genres and people are passed as three separate string lists, and the result type
     * is Hits.
     */
    suspend fun getMightLike(
        url: String,
        genres: List<String>,
        subGenres: List<String>,
        people: List<String>
    ): Hits

    /**
     * The parentPathId is passed alongside the URL, and the result is a list of Seek entries.
     */
    suspend fun getSeekByParent(url: String, parentPathId: String): List<Seek>

    // Alarm Clock
    suspend fun loadClockAlarm() : AlarmClock?

    suspend fun saveClockAlarm(
        channel: String,
        hour: String,
        minutes: String,
        daySelected: List<Int>
    )

    /**
     * Takes no arguments, like loadClockAlarm, while saveClockAlarm takes the alarm fields one by
     * one rather than an AlarmClock.
     */
    suspend fun removeClockAlarm()

    // Power mode dialog user choice
    fun getPowerModeUserChoice(): Boolean
    /**
     * Read through getPowerModeUserChoice and written here. Neither side suspends.
     */
    fun savePowerModeUserChoice(notShowAgain: Boolean)

    // Alarm clock alert dialog user choice
    fun getAlarmClockAlertUserChoice(): Boolean
    /**
     * Same read and write pair as the power mode choice.
     */
    fun saveAlarmClockAlertUserChoice(notShowAgain: Boolean)

}
