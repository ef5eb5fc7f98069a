/*
 * Implements the catalog repository on top of remote CMS and backend sources, an in-memory page
 * cache, a local database cache and shared preferences, mapping results to domain models. CMS
 * pages are read through a cache helper that is given defaultMaxAge and a lambda that performs the
 * remote fetch. Database-backed reads save the fresh entity themselves inside that lambda. Program
 * and filter lookups merge the user's seek positions when a token is present and store the
 * resulting item list in audioListCached, which getAudioListCached returns later. Playlist,
 * search, bookmark and suggestion calls go straight to the backend source, and alarm and tooltip
 * settings go to shared preferences.
 */
package it.evrinex.raiplaysound.catalog_core.data

import it.evrinex.raiplaysound.catalog_core.data.mapper.mapToDomain
import it.evrinex.raiplaysound.catalog_core.data.mapper.maptoDomain
import it.evrinex.raiplaysound.catalog_core.data.model.catalog.GenericPageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info.ChannelPageInfoEntity
import it.evrinex.raiplaysound.catalog_core.data.model.menu.MenuEntity
import it.evrinex.raiplaysound.catalog_core.data.model.tv_guide.TvGuidePageEntity
import it.evrinex.raiplaysound.catalog_core.data.source.CatalogBeDataSource
import it.evrinex.raiplaysound.catalog_core.data.source.CatalogCmsDataSource
import it.evrinex.raiplaysound.catalog_core.data.source.CatalogCmsInMemoryDataSource
import it.evrinex.raiplaysound.catalog_core.data.source.CatalogSharedPreferences
import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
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
import it.evrinex.raiplaysound.core.common_api.data.mapper.integrate
import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToDomain
import it.evrinex.raiplaysound.core.common_api.data.source.CommonBeDataSource
import it.evrinex.raiplaysound.core.common_api.data.source.LocalDatabaseDataSource
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Seek
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.ProgramItem
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.core.common_api.local.model.getContentItemData
import it.evrinex.raiplaysound.core.common_api.local.model.getData
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.constants.TypeConstants
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import java.util.concurrent.TimeUnit

/**
 * configuration is read only once, to compute defaultMaxAge, and is not kept as a property.
 */
class CatalogRepositoryImpl(
    internal val catalogCmsDataSource: CatalogCmsDataSource,
    private val catalogBeDataSource: CatalogBeDataSource,
    private val commonBeDataSource: CommonBeDataSource,
    private val catalogSharedPreferences: CatalogSharedPreferences,
    internal val databaseDataSource: LocalDatabaseDataSource,
    internal val inMemoryDataSource: CatalogCmsInMemoryDataSource,
    configuration: CommonConfiguration?

) : CatalogRepository {

    /**
     * Holds the last item list built for each CMS URL by getProgramInfo or getProgramFromFilter,
     * with seeks already merged when a token was given. A later call for the same URL overwrites
     * the entry. A value can be null when a program has no block.
     */
    private var audioListCached: HashMap<String, List<ContentItem>?> = HashMap()

    /**
     * Sets the cache lifetime in milliseconds: the configured number of seconds, or 300 when no
     * value is available. For example, 300 seconds becomes 300000 ms.
     */
    private val defaultMaxAge = TimeUnit.SECONDS.toMillis(configuration?.getDefaultCMSContentSec() ?: 300)

    /**
     * force skips a cached page that is still fresh.
     */
    override suspend fun getHome(url: String, force: Boolean): GenericPage {
        // getGenericPage and getExplore read the same in-memory page entry keyed by url. A page
        // cached by one of them can therefore be served to the others for the same url.
        return inMemoryDataSource.getPage(url).getData(
            defaultMaxAge, force
        ) {
            catalogCmsDataSource.getHome(url)
        }.mapToDomain()
    }

    override suspend fun getProgramInfo(
        cmsUrl: String,
        beUrl: String,
        authToken: String?
    ): ProgramItem {
        // The program is read through the in-memory cache with no force flag. Only whether
        // authToken is present matters; the token itself is not passed to the seek request.
        return inMemoryDataSource.getProgramInfo(
            cmsUrl
        ).getData(maxAge = defaultMaxAge) {
            catalogCmsDataSource.getProgramInfo(
                cmsUrl
            )
        }
            .mapToDomain()
            .let {
                // With a token, seeks are loaded from beUrl using cmsUrl as the parent path id and
                // merged into the program. If that fails, the error is logged and the plain
                // program is cached and returned, so a seek failure does not stop the program from
                // loading.
                if (authToken != null) {
                    try {
                        it.integrate(getSeekByParent(beUrl, cmsUrl)).also {
                            audioListCached[cmsUrl] = it.block?.contentItems
                        }
                    } catch (e: Exception) {
                        AppLogger.e(e)
                        audioListCached[cmsUrl] = it.block?.contentItems
                        it
                    }
                } else it.also {
                    audioListCached[cmsUrl] = it.block?.contentItems
                }
            }
    }

    override suspend fun getGenericPage(url: String, force: Boolean): GenericPage {
        return inMemoryDataSource.getPage(url).getData(
            defaultMaxAge, force
        ) {
            catalogCmsDataSource.getGenericPage(url)
        }.mapToDomain()
    }

    override suspend fun getArchivePage(url: String): ArchivePage {
        // No force flag is passed, so callers cannot bypass a fresh cached archive page.
        return inMemoryDataSource.getArchivePage(url).getData(
            defaultMaxAge
        ) {
            catalogCmsDataSource.getArchivePage(url)
        }.mapToDomain()
    }

    override suspend fun getExplore(url: String): GenericPage {
        // Unlike getHome and getGenericPage, this passes no force flag, although it shares their
        // cache entry.
        return inMemoryDataSource.getPage(url).getData(
            defaultMaxAge
        ) {
            catalogCmsDataSource.getExplorePage(url)
        }.mapToDomain()
    }

    /**
     * Uses the database cache rather than the in-memory one. The fetch lambda saves the entity
     * under url because getLocalData only reads. getMenu and getTvGuidePage follow the same
     * pattern.
     */
    override suspend fun getChannelPageInfo(url: String): ChannelPageInfo {
        return getLocalData(
            url,
            ChannelPageInfoEntity::class.java
        ) {
            catalogCmsDataSource.getChannelPageInfo(url).also {
                databaseDataSource.saveValue(url, it)
            }
        }.mapToDomain()
    }

    override suspend fun getScheduleDays(url: String): ScheduleDays {
        // Schedule days use the in-memory cache with the default lifetime.
        return inMemoryDataSource.getScheduleDays(url).getData(
            defaultMaxAge
        ) {
            catalogCmsDataSource.getScheduleDays(url)
        }.maptoDomain()
    }

    override suspend fun getMenu(url: String): Menu {
        return getLocalData(
            url,
            MenuEntity::class.java
        ) {
            catalogCmsDataSource.getMenu(url).also {
                databaseDataSource.saveValue(url, it)
            }
        }.maptoDomain()
    }

    override suspend fun getProgramFromFilter(
        cmsUrl: String,
        beUrl: String,
        authToken: String?,
        programPathId: String

    ): List<ContentItem> {
        // The list is stored under cmsUrl, the same key that getAudioListCached is later called
        // with.
        return getFilterResult(cmsUrl).let { contentItem ->
            if (authToken != null) {
                // Seeks are fetched with programPathId as the parent, not cmsUrl. Unlike in
                // getProgramInfo, a failure here propagates and leaves audioListCached unchanged.
                val seeks = getSeekByParent(beUrl, programPathId)
                contentItem.map {
                    it.integrate(seeks)
                }.also {
                    audioListCached[cmsUrl] = it
                }
            } else contentItem.also {
                audioListCached[cmsUrl] = it
            }
        }

    }

    override suspend fun getAudioListCached(url: String): List<ContentItem> {
        // Returns a new empty list when the url was never loaded or its stored value is null.
        return audioListCached[url] ?: ArrayList()
    }

    override suspend fun getFilterResult(cmsUrl: String): List<ContentItem> {
        // Filter results use the content-item cache format. They are saved with saveContentItems
        // and read with getContentItemData, not with the typed saveValue and getData pair.
        return databaseDataSource.getCachedValue(cmsUrl).getContentItemData(
            maxAge = defaultMaxAge
        ) {
            catalogCmsDataSource.getFilterResult(
                cmsUrl
            ).also {
                databaseDataSource.saveContentItems(
                    cmsUrl,
                    it
                )
            }
        }.map { it.mapToDomain() }
    }

    override suspend fun getTvGuidePage(url: String): TvGuidePage {
        return getLocalData(
            url,
            TvGuidePageEntity::class.java
        ) {
            catalogCmsDataSource.getTvGuidePage(url).also {
                databaseDataSource.saveValue(url, it)
            }
        }.mapToDomain()
    }

    // Falls back to the remote request when reading the local cache fails
    internal suspend fun <T> getLocalData(
        url: String,
        clazz: Class<T>,
        shouldForceUpdate: Boolean = false,
        callback: suspend (() -> T)
    ): T {
        // Any Throwable from the cached path leads to a direct remote request. If getData had
        // already run callback and it failed, it runs a second time here, and that error
        // propagates.
        return try {
            // shouldForceUpdate defaults to false, and none of this class's callers override it.
            databaseDataSource.getCachedValue(
                url
            ).getData(
                defaultMaxAge,
                clazz,
                shouldForceUpdate,
                callback
            )
        } catch (ex: Throwable) {
            callback()
        }
    }

    /**
     * Collects screensaver items from the cached home page in two cached lookups. Both pass -1L as
     * maxAge instead of defaultMaxAge.
     */
    override suspend fun getCachedHomeProgram(url: String): List<ContentItem> =
        databaseDataSource.getCachedValue(url).getData(
            -1L,
            MenuEntity::class.java
        ) {
            catalogCmsDataSource.getMenu(url).also {
                databaseDataSource.saveValue(url, it)
            }
        }.let { menu ->
            val homePath = menu.menu.firstOrNull { it.subType == "RaiPlaySound Home Page" }?.pathId ?: ""
            databaseDataSource.getCachedValue(
                homePath
            ).getData(
                -1L,
                GenericPageEntity::class.java
            ) {
                // On a cache miss the home is fetched with the home path. Unlike the menu, this
                // result is not saved here.
                catalogCmsDataSource.getHome(homePath)
            }.mapToDomain().rows.flatMap {
                // Rows are flattened in order, keeping only items whose type is in
                // screensaverTypeSupported. For example, a row of three items with one supported
                // type contributes one item.
                it.contentItems.filter { item ->
                    TypeConstants.screensaverTypeSupported.contains(item.type)
                }
            }
        }

    override suspend fun getSeekByParent(url: String, parentPathId: String): List<Seek> {
        // Each seek entity is mapped on its own, and the result keeps the order of the backend
        // response.
        return commonBeDataSource.getSeekByParent(url, parentPathId).map {
            it.mapToDomain()
        }
    }

    override suspend fun getPlaylistByUname(url: String): Playlist {
        // Playlist reads skip every local cache and always go to the backend.
        return catalogBeDataSource.getPlaylistByUname(url).mapToDomain()
    }

    override suspend fun updatePlaylist(
        url: String,
        name: String,
        description: String,
        items: List<Pair<String, String>>
    ): List<Playlist> {
        // The list returned by the backend call is mapped item by item and handed back. The
        // reorder and delete calls below have the same shape.
        return catalogBeDataSource.updatePlaylist(url, name, description, items).map { it.mapToDomain() }
    }

    override suspend fun reorderPlaylists(url: String, items: List<String>): List<Playlist> {
        return catalogBeDataSource.reorderPlaylists(url, items).map { it.mapToDomain() }
    }

    override suspend fun deletePlaylist(url: String): List<Playlist> {
        return catalogBeDataSource.deletePlaylist(url).map { it.mapToDomain() }
    }

    override suspend fun deleteItemFromPlaylist(url: String): List<ContentItem> {
        // Item deletions return content items rather than playlists.
        return catalogBeDataSource.deleteItemFromPlaylist(url).map { it.mapToDomain() }
    }

    override suspend fun deleteItemSelectionFromPlaylist(url: String, items: List<String>): List<ContentItem> {
        return catalogBeDataSource.deleteItemSelectionFromPlaylist(url, items).map { it.mapToDomain() }
    }

    override suspend fun deletePlaylistSelection(
        url: String,
        items: List<String>
    ): List<Playlist> {
        return catalogBeDataSource.deletePlaylistSelection(url, items).map { it.mapToDomain() }
    }

    override suspend fun deleteAllPlaylist(url: String): List<Playlist> {
        return catalogBeDataSource.deleteAllPlaylist(url).map { it.mapToDomain() }
    }

    override suspend fun search(
        url: String,
        keyword: String,
        page: Int,
        pageSize: Int,
        sort: String
    ): SearchResult {
        // Paging and sort are passed on unchanged, and no local cache applies to search.
        return catalogBeDataSource.search(url, keyword, page, pageSize, sort).mapToDomain()
    }

    override suspend fun getSuggestions(url: String, keyword: String): List<Suggestion> {
        return catalogBeDataSource.getSuggestions(url, keyword).map { it.mapToDomain() }
    }

    override suspend fun getSearchHistoryKeywords(url: String): List<SearchHistoryItem> {
        return catalogBeDataSource.getSearchHistoryKeywords(url).map { it.mapToDomain() }
    }

    override suspend fun saveSearchKeyword(url: String, keyword: String): List<SearchHistoryItem> {
        return catalogBeDataSource.saveSearchKeyword(url, keyword).map { it.mapToDomain() }
    }

    override suspend fun deleteSearchKeyword(url: String, keyword: String) {
        // Returns nothing, so the history must be read again with getSearchHistoryKeywords to see
        // the change.
        catalogBeDataSource.deleteSearchKeyword(url, keyword)
    }

    override suspend fun getAllBookmarks(url: String): AllBookmarks {
        // Bookmarks are always read from the backend.
        return catalogBeDataSource.getAllBookmarks(url).mapToDomain()
    }

    override suspend fun deleteCollectionAudioItemBookmarks(
        url: String,
        items: List<String>
    ): AllBookmarks {
        return catalogBeDataSource.deleteCollectionAudioItemBookmarks(url, items).mapToDomain()
    }

    override suspend fun deleteBookmarksByAudio(url: String, items: List<String>) {
        // Unlike deleteCollectionAudioItemBookmarks, this returns nothing.
        catalogBeDataSource.deleteBookmarksByAudio(url, items)
    }

    override suspend fun getMightLike(
        url: String,
        genres: List<String>,
        subGenres: List<String>,
        people: List<String>
    ): Hits {
        // Empty genre, sub-genre or people lists are passed on unchanged.
        return catalogBeDataSource.getMightLike(url, genres, subGenres, people).maptoDomain()
    }

    override suspend fun saveClockAlarm(
        channel: String,
        hour: String,
        minutes: String,
        daySelected: List<Int>
    ) {
        // The alarm settings are saved only through catalogSharedPreferences, and loadClockAlarm
        // reads them back as a domain AlarmClock.
        catalogSharedPreferences.saveClockAlarm(channel, hour, minutes, daySelected)
    }

    override suspend fun loadClockAlarm(): AlarmClock {
        return catalogSharedPreferences.loadClockAlarm().mapToDomain()
    }

    override suspend fun removeClockAlarm() {
        catalogSharedPreferences.removeClockAlarm()
    }

    override fun savePowerModeUserChoice(notShowAgain: Boolean) {
        // These preference accessors are not suspend functions, so they can be called outside a
        // coroutine.
        catalogSharedPreferences.savePowerModeUserChoice(notShowAgain)
    }

    override fun getPowerModeUserChoice(): Boolean {
        return catalogSharedPreferences.getPowerModeUserChoice()
    }

    override fun saveAlarmClockAlertUserChoice(notShowAgain: Boolean) {
        catalogSharedPreferences.saveAlarmClockAlertUserChoice(notShowAgain)
    }

    override fun getAlarmClockAlertUserChoice(): Boolean {
        return catalogSharedPreferences.getAlarmClockAlertUserChoice()
    }

    override fun needShowProgramPageTooltip(): Boolean {
        return catalogSharedPreferences.needShowProgramPageTooltip()
    }

    override fun needShowFollowPageTooltip(): Boolean {
        return catalogSharedPreferences.needShowFollowPageTooltip()
    }
}
