/*
 * Repository that serves the app's CMS content, schedules, user history, seeks, playlists,
 * bookmarks, follows, notification tokens and preferences. It does this by combining a CMS remote
 * source, a user backend source, a local database cache and shared preferences. Most cached reads
 * load the stored entry for a URL and hand it to a getData-style extension together with a max age
 * and a lambda; the lambda fetches from the remote source and saves the result under the same URL.
 * Writes that change user data drop the affected cache keys, which are built by apiHelper, so
 * later reads keyed by those URLs miss the cache. The light schedule also keeps an in-memory copy
 * tied to the calendar day it was fetched on.
 */
package it.evrinex.raiplaysound.core_mobile.api

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToDomain
import it.evrinex.raiplaysound.core.common_api.data.mapper.integrate
import it.evrinex.raiplaysound.core.common_api.data.mapper.emptySeek
import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToAudioItem
import it.evrinex.raiplaysound.core.common_api.data.model.channels_info.ChannelsInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.LastPlayedEntity
import it.evrinex.raiplaysound.core.common_api.data.model.follow.FollowEntity
import it.evrinex.raiplaysound.core.common_api.data.model.light_schedule.EpgEntity
import it.evrinex.raiplaysound.core.common_api.data.model.light_schedule.LightScheduleEntity
import it.evrinex.raiplaysound.core.common_api.data.model.palinsestobyday.PalinsestoByDayEntity
import it.evrinex.raiplaysound.core.common_api.data.model.player.UpdateSeekEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.StaticPageEntity
import it.evrinex.raiplaysound.core.common_api.data.source.CommonBeDataSource
import it.evrinex.raiplaysound.core.common_api.data.source.CommonCmsRemoteDataSource
import it.evrinex.raiplaysound.core.common_api.data.source.LocalDatabaseDataSource
import it.evrinex.raiplaysound.core.common_api.domain.CommonApiRepository
import it.evrinex.raiplaysound.core.common_api.domain.model.LastPlayed
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Seek
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.Event
import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.calculateOnAirEvent
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.CurrentStreaming
import it.evrinex.raiplaysound.core.common_api.domain.model.output_url.OutputUrl
import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.PalinsestoByDay
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.StaticPage
import it.evrinex.raiplaysound.core.common_api.local.model.getData
import it.evrinex.raiplaysound.core.common_api.local.model.getFollowsData
import it.evrinex.raiplaysound.core.common_api.local.model.getLastPlayedData
import it.evrinex.raiplaysound.core.common_api.local.model.getSeeksData
import it.evrinex.raiplaysound.core.common_api.remote.model.request.LastPlayedItemRequest
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core_mobile.common_sharepref.CommonSharedPreferenceMobile
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Its dependencies are injected through the constructor, and all durations below are resolved once
 * when the instance is built, so later changes to the configuration do not affect an existing
 * repository.
 */
class CommonApiRepositoryImpl(
    private val apiHelper: ApiHelperInterface,
    private val commonCmsRemoteDataSource: CommonCmsRemoteDataSource,
    private val localDatabaseDataSource: LocalDatabaseDataSource,
    private val commonBeDataSource: CommonBeDataSource,
    private val commonSharePreference: CommonSharedPreferenceMobile
) :CommonApiRepository {
    /**
     * In-memory copy of the last remotely fetched EPG list. It is written only inside the fetch
     * lambda of retrieveLightSchedule, together with lastCachedDate.
     */
    private var lightSchedule:List<EpgEntity>? = null
    /**
     * The configured seconds are converted to milliseconds; when no value is configured the
     * default of 5*60 = 300 s becomes 300000 ms.
     */
    private val palinsestoMaxAge = TimeUnit.SECONDS.toMillis(RaiPlaySoundConfiguration.config?.cacheTime?.palinsestoSec?.toLong() ?: 5*60)
    private val defaultCMSMaxAge = TimeUnit.SECONDS.toMillis(RaiPlaySoundConfiguration.config?.cacheTime?.defaultCMSContentSec?.toLong() ?: 5*60)
    /**
     * User-service entries default to a longer age: 60*60 = 3600 s, which is 3600000 ms.
     */
    private val defaultUserServicesMaxAge = TimeUnit.SECONDS.toMillis(RaiPlaySoundConfiguration.config?.cacheTime?.defaultUserServicesSec?.toLong() ?: 60*60)
    /**
     * Stays empty until the first remote light-schedule fetch, so before that the same-day check
     * in retrieveLightSchedule cannot match.
     */
    private var lastCachedDate:String= ""

    /**
     * Goes straight to the CMS source with no local caching.
     */
    override suspend fun getOnAir(url: String):CurrentStreaming = commonCmsRemoteDataSource.getOnAir(url).mapToDomain()




    override suspend fun getChannelsInfo(url: String, force:Boolean): ChannelsInfo {
        AppLogger.i("Should Channels info be forced? [$force]")
        val cachedData = localDatabaseDataSource.getCachedValue(url)
        // The force flag is passed through to the cache helper along with the entity class, and
        // the lambda writes the fresh response back under the same URL.
        return cachedData.getData( maxAge = defaultCMSMaxAge, ChannelsInfoEntity::class.java, force = force) {
            commonCmsRemoteDataSource.getChannelsInfo(url).apply {
                localDatabaseDataSource.saveValue(url, this)
            }
        }.mapToDomain()
    }

    override suspend fun getAudioItem(url: String): ContentItem {
        val cachedData = localDatabaseDataSource.getCachedValue(url)
        // Unlike getChannelsInfo, no force flag is passed here, so callers cannot bypass the cache
        // for audio items.
        return cachedData.getData( maxAge = defaultCMSMaxAge, ContentItemEntity::class.java) {
            commonCmsRemoteDataSource.getAudioItem(url).apply {
                localDatabaseDataSource.saveValue(url, this)
            }
        }.mapToDomain()
    }

    /**
     * Output URLs are always fetched remotely and never stored.
     */
    override suspend fun getOutputUrl(url: String): OutputUrl {
        return commonCmsRemoteDataSource.getOutputUrl(url).mapToDomain()
    }

    override suspend fun getStaticPage(url: String): StaticPage {
        val cachedData = localDatabaseDataSource.getCachedValue(url)
        return cachedData.getData( maxAge = defaultCMSMaxAge, StaticPageEntity::class.java) {
            commonCmsRemoteDataSource.getStaticPage(url).apply {
                localDatabaseDataSource.saveValue(url, this)
            }
        }.mapToDomain()
    }

    /**
     * The result is keyed by each day's palinsestoUrl. Days for which calculateOnAirEvent yields
     * null are left out, and a repeated palinsestoUrl keeps the event of the later day.
     */
    override suspend fun getOnAirEvents(url:String, force:Boolean) : Map<String, Event> {
        val response = HashMap<String, Event>()
        retrieveLightSchedule(url, force).forEach {day->
            day.mapToDomain().events.calculateOnAirEvent()?.let {event->
                response[day.palinsestoUrl] = event
            }
        }
        return response
    }

    override suspend fun retrieveLightSchedule(endpoint: String, force:Boolean) : List<EpgEntity> {

        // The pattern gives a two-digit day, a two-digit month and a four-digit year, separated by
        // dashes. Those strings are substituted into the endpoint and compared with
        // lastCachedDate.
        val dateFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val yesterday = Calendar.getInstance()
        // Subtracting one day through Calendar rolls across month and year boundaries, so the
        // first of a month yields the last day of the previous month.
        yesterday.add(Calendar.DATE, -1)
        val today = Calendar.getInstance()

        val yesterdayString = dateFormatter.format(yesterday.time)
        val todayString = dateFormatter.format(today.time)

        // Fill the date placeholders of the schedule endpoint
        val previousDateParamUrl=endpoint.replace("[previous_date]",yesterdayString)
        // If the endpoint lacks either placeholder, replace leaves it unchanged and the resulting
        // URL doubles as the cache key.
        val currentDateParamUrl=previousDateParamUrl.replace("[current_date]",todayString)

        // The in-memory list is reused only when it was filled on the same local day and no force
        // was requested. After midnight todayString changes, so the code falls through to the
        // database cache.
        if(lightSchedule != null && todayString == lastCachedDate && !force){
            return lightSchedule!!
        }

        val cachedData = localDatabaseDataSource.getCachedValue(currentDateParamUrl)

        // No force flag reaches this call, so force only skips the in-memory shortcut above.
        // lightSchedule and lastCachedDate are updated only when the lambda actually runs.
        val response = cachedData.getData( maxAge = defaultCMSMaxAge, LightScheduleEntity::class.java) {
            commonCmsRemoteDataSource.getLightSchedule(currentDateParamUrl).apply {
                localDatabaseDataSource.saveValue(currentDateParamUrl, this)
                lightSchedule = epg
                lastCachedDate = todayString
            }
        }

        return response.epg
    }

    override suspend fun getLastPlayed(
        url: String,
        allSeekUrl: String,
        force:Boolean
    ): List<LastPlayed> {
        val cachedData = localDatabaseDataSource.getCachedValue(url)
        // The cached history is read with the user-service max age and the caller's force flag;
        // getRemoteLastPlayed supplies fresh data.
        val lastPlayedResponse = cachedData.getLastPlayedData(
            maxAge = defaultUserServicesMaxAge,
            force = force
        ) { getRemoteLastPlayed(url) }.map { it.mapToDomain() }
        // Seeks are fetched on every call through getAllSeek's own cache and merged into each
        // item; an entry whose item is null keeps a null item.
        val seeks = getAllSeek(allSeekUrl)
        return lastPlayedResponse.map {
            LastPlayed(item = it.item?.integrate(seeks), parent = it.parent)
        }
    }

    /**
     * Fetches the history from the backend and stores it under the same URL, so the next
     * getLastPlayed for that URL can read it locally.
     */
    private suspend fun getRemoteLastPlayed(lastPlayedUrl:String): List<LastPlayedEntity> {
        val response = commonBeDataSource.getLastPlayed(lastPlayedUrl)
        localDatabaseDataSource.saveLastPlayed(lastPlayedUrl, response)
        return response
    }

    override suspend fun deleteLastPlayed(
        url: String,
        allSeekUrl: String,
        items: List<LastPlayedItemRequest>
    ): List<LastPlayed> {
        val response = commonBeDataSource.deleteLastPlayed(url, items)
        // The trimmed history returned by the backend is stored under apiHelper's history URL
        // rather than under url. A later getLastPlayed keyed by the history URL therefore sees the
        // post-delete list.
        localDatabaseDataSource.saveValue(apiHelper.getHistoryUrl(), response)
        return response.map {
            it.mapToDomain()
        }.map { cp ->
            LastPlayed(
                item = cp.item?.integrate(getAllSeek(allSeekUrl)), parent = cp.parent
            )
        }
    }

    override suspend fun getAllPlaylist(url: String): List<Playlist> {
        return commonBeDataSource.getAllPlaylist(url).map { it.mapToDomain() }
    }

    override suspend fun createPlaylist(
        url: String, name: String, description: String, items: List<Pair<String, String>>
    ): List<Playlist> {
        return commonBeDataSource.createPlaylist(url, name, description, items)
            .map { it.mapToDomain() }
    }

    override suspend fun addPlaylistItem(
        url: String, playlist: String, item: Pair<String, String>
    ): List<ContentItem> {
        return commonBeDataSource.addItemToPlaylist(url, playlist, item)
            .map { it.mapToDomain() }
    }

    override suspend fun getItemsFromPlaylist(
        playlistUrl: String,
        seeksUrl: String,
        playlistId: String,
        authToken: String?
    ): List<ContentItem> {
        // Playlist contents are not cached locally.
        val playlist = commonBeDataSource.getItemsFromPlaylist(playlistUrl).map { it.mapToDomain() }

        // Without an auth token no seek request is made and the items are returned without
        // progress data.
        return if (authToken == null) {
            playlist
        } else {
            val seeks = getSeekByParent(seeksUrl, playlistId)
            playlist.map {
                it.integrate(seeks)
            }
        }
    }

    /**
     * Seeks are limited to the given parent id and are not cached.
     */
    private suspend fun getSeekByParent(getAllSeekUrl: String, uid: String): List<Seek> =
        commonBeDataSource.getSeekByParent(getAllSeekUrl, uid).map { it.mapToDomain() }

    override suspend fun getAllSeek(url: String): List<Seek> {
        val cachedData = localDatabaseDataSource.getCachedValue(url)
        // There is no force flag, so getAllSeek can only be refreshed after invalidateCachedSeek
        // or invalidateCachedLastPlayed removes its entry.
        return cachedData.getSeeksData( maxAge = defaultUserServicesMaxAge) {
            commonBeDataSource.getAllSeek(url).apply {
                localDatabaseDataSource.saveSeeks(url, this)
            }
        }.map { it.mapToDomain() }
    }

    /**
     * Only the first seek in the response is used; an empty list yields emptySeek().
     */
    override suspend fun getSeek(url: String, pathId:String,pathPage:String): Seek = commonBeDataSource.getSeek(url,pathId,pathPage).firstOrNull()?.mapToDomain() ?: emptySeek()
    override suspend fun deleteLocalSeek(id: String) = localDatabaseDataSource.deleteSeek(id)
    override suspend fun clearLocalSeek() =  localDatabaseDataSource.cleanSeek()

    /**
     * A missing local record maps to emptySeek() instead of null.
     */
    override suspend fun getLocalSeek(pathId: String):Seek =
        localDatabaseDataSource.getSeek(pathId)?.mapToDomain()?: emptySeek()

    override suspend fun updateLocalSeek(
        elapsedSeconds: Int,
        audioUname: String,
        pathId: String,
        parentUname: String,
        pathPage: String,
        totalSeconds: Int
    ) {
        // A total of zero is not stored at all, while any non-zero total, negative ones included,
        // is saved.
        if (totalSeconds != 0) {
            localDatabaseDataSource.saveSeek(
                UpdateSeekEntity(
                    elapsedSeconds,
                    audioUname,
                    pathId,
                    parentUname,
                    pathPage,
                    totalSeconds
                )
            )
        }
    }

    /**
     * Bookmark calls pass straight through to the backend and are not cached.
     */
    override suspend fun getBookmarksByAudio(url: String): List<Bookmark> =
        commonBeDataSource.getBookmarksByAudio(url).map { it.mapToDomain() }

    override suspend fun getAllBookmarks(url: String, limit:Int): List<Bookmark> {
        return commonBeDataSource.getAllBookmarks(url,limit).map { it.mapToDomain() }
    }

    override suspend fun addBookmark(url: String, uname: String, pathId: String, seconds: Int): Bookmark = commonBeDataSource.addBookmark(url, uname, pathId, seconds).mapToDomain()
    override suspend fun updateBookmark(url: String, description: String): Bookmark = commonBeDataSource.updateBookmark(url, description).mapToDomain()
    override suspend fun deleteBookmark(url: String) = commonBeDataSource.deleteBookmark(url)

    override suspend fun getFollows(url: String, force: Boolean): List<Follow> {
        val cachedData = localDatabaseDataSource.getCachedValue(url)
        // Follows use the user-service max age, and the force flag lets callers skip the cached
        // list.
        return cachedData.getFollowsData( maxAge = defaultUserServicesMaxAge, force = force) { getRemoteFollows(url) }.map { it.mapToDomain() }
    }


    /**
     * Fetches follows remotely and stores them under the same URL for later cached reads.
     */
    private suspend fun getRemoteFollows(getAllFollowsUrl:String): List<FollowEntity>{

        val follows = commonBeDataSource.getFollows(getAllFollowsUrl)
        localDatabaseDataSource.saveFollows(getAllFollowsUrl, follows)
        return follows
    }


    override suspend fun getFollowByUname(url: String): Follow = commonBeDataSource.getFollowByUname(url).mapToDomain()
    override suspend fun insertFollows(url: String): List<Follow> {
        // The followers cache is dropped before the remote call, so it is gone even if that call
        // then fails.
        localDatabaseDataSource.removeValue(apiHelper.getFollowersUrl())
        return commonBeDataSource.insertFollows(url).map { it.mapToDomain() }
    }
    override suspend fun deleteFollows(url: String, items: List<String>): List<Follow> {
        localDatabaseDataSource.removeValue(apiHelper.getFollowersUrl())
        return commonBeDataSource.deleteFollows(url, items).map { it.mapToDomain() }
    }

    override suspend fun getPalinsestoByDay(url: String): PalinsestoByDay {
        val cachedData = localDatabaseDataSource.getCachedValue(url)
        return cachedData.getData(maxAge = palinsestoMaxAge, PalinsestoByDayEntity::class.java) { commonCmsRemoteDataSource.getPalinsestoByDay(url).apply{
                localDatabaseDataSource.saveValue(url, this)
            } }.mapToDomain()
    }

    override suspend fun getKeepListening(url:String) :List<ContentItem> {
        return commonBeDataSource.getKeepListening(url).mapNotNull {
            it.mapToAudioItem()
        }
    }


    /**
     * Removes only the all-seek entry, so the cached history stays.
     */
    override fun invalidateCachedSeek(){
         localDatabaseDataSource.removeValue(apiHelper.getAllSeekUrl())
    }
    /**
     * Drops both history and seeks, because history items are merged with seek data when they are
     * read.
     */
    override fun invalidateCachedLastPlayed(){
        with(localDatabaseDataSource){
            removeValue(apiHelper.getHistoryUrl())
            removeValue(apiHelper.getAllSeekUrl())
        }
    }
    /**
     * Inside this with block, invalidateCachedLastPlayed resolves to the repository's own method,
     * while removeValue is called on the data source.
     */
    private fun invalidateUserCachedInfo(){
        with(localDatabaseDataSource){
            invalidateCachedLastPlayed()
            removeValue(apiHelper.getFollowersUrl())
        }
    }
    override suspend fun postNotificationToken(url:String, token: String, type: String) {
        val lastPushToken = commonSharePreference.getNotificationToken()
        // The backend is called only for a non-blank token that differs from the stored one, and
        // the previous token is sent along with it. The new token is saved only after the remote
        // call returns, so a failed call leaves the old value and a later call retries.
        if(lastPushToken != token && token.isNotBlank()){
            commonBeDataSource.postNotificationToken(url,token,type,lastPushToken)
            commonSharePreference.saveNotificationToken(token)
        }
    }

    override suspend fun deleteNotificationToken(url: String, authToken: String, type: String) {
        val lastPushToken = commonSharePreference.getNotificationToken()
        // With no stored token the remote delete is skipped, but the user caches below are cleared
        // either way.
        if(lastPushToken.isNotBlank()){
            commonBeDataSource.deleteNotificationToken( url, authToken, lastPushToken, type )
            commonSharePreference.deleteNotificationToken()
        }
        invalidateUserCachedInfo()
    }

    override suspend fun postSubscribeFollowedContent(url:String) {
        // The followers cache is removed before the subscription change so the next follows read
        // fetches fresh data.
        localDatabaseDataSource.removeValue(apiHelper.getFollowersUrl())
        commonBeDataSource.postSubscribeFollowedContent(url)
    }

    override suspend fun postUnsubscribeFollowedContent(url:String) {
        // Mirrors the subscribe case, dropping the followers cache before the remote call.
        localDatabaseDataSource.removeValue(apiHelper.getFollowersUrl())
        commonBeDataSource.postUnsubscribeFollowedContent(url)
    }

    /**
     * Reminders and Wi-Fi settings below are kept only in shared preferences; none of them reach a
     * remote source.
     */
    override suspend fun saveReminder(id: String) {
        commonSharePreference.saveReminderId(id)
    }

    override suspend fun getReminders():Set<String> {
        return commonSharePreference.getReminderList()
    }

    override suspend fun removeReminder(id: String) {
        commonSharePreference.removeReminderId(id)
    }

    override suspend fun saveStreamingWiFi(enable:Boolean){
        commonSharePreference.saveStreamingWiFi(enable)
    }

    override suspend fun saveDownloadWiFi(enable:Boolean){
        commonSharePreference.saveDownloadWiFi(enable)
    }

    override suspend fun loadStreamingWiFi():Boolean {
        return commonSharePreference.loadStreamingWiFi()
    }

    override suspend fun loadDownloadWiFi():Boolean {
        return commonSharePreference.loadDownloadWiFi()
    }
}
