/*
 * Supplies the browsable and playable content of an in-car media browser by running catalog,
 * account and playback use cases one after another on the calling thread and turning each
 * successful result into MediaMetadataCompat entries or Auto page models through the mapper
 * extensions. Every content method goes through checkConfigurator, so it gives null or an empty
 * list until the remote configuration is loaded. initConfig starts that load and reports the
 * outcome on a shared flow. isUserLogged and getActiveUser skip the configuration check. Some
 * methods chain calls: the home page pulls keep-listening and follows for logged users, and
 * channel page info reuses getChannelsWithOnAir.
 */
package it.evrinex.raiplaysound.auto

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import it.melnomex.common_ui_core.ext.resize
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.login.domain.model.response.User
import it.evrinex.raiplaysound.R
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.auto.mapper.mapToAuto
import it.evrinex.raiplaysound.auto.mapper.mapToExplore
import it.evrinex.raiplaysound.auto.mapper.mapToGenre
import it.evrinex.raiplaysound.auto.mapper.mapToPlayableAuto
import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.AllBookmarks
import it.evrinex.raiplaysound.catalog_core.domain.model.catalog.GenericPage
import it.evrinex.raiplaysound.catalog_core.domain.model.channel_page_info.ChannelPageInfo
import it.evrinex.raiplaysound.catalog_core.domain.model.menu.Menu
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchResult
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetAllBookmarks
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetExplore
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetGenericPage
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHistory
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHome
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetHomeParams
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetKeepListening
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetMenu
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramInfoAndSeek
import it.evrinex.raiplaysound.catalog_core.domain.usecases.search.Search
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.LastPlayed
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.ProgramItem
import it.evrinex.raiplaysound.core.common_api.domain.model.follow.Follow
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.CurrentStreaming
import it.evrinex.raiplaysound.core.common_api.domain.model.playlist.Playlist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAllPlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetBookmarkByAudio
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetFollows
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetItemsFromPlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOnAir
import it.evrinex.raiplaysound.core.common_api.domain.usecases.Params
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.GetActiveUser
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.ChannelPageAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.GenericPageAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.MenuAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.ProgramInfoAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.ProgramMenuTabAuto
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoConstants
import it.evrinex.raiplaysound.player_core.media.service.service_auto.IAutoGetContent
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Context is used for localized strings and is passed to the mappers that build menu, home and
 * bookmark entries.
 */
class AutoGetContentImpl(private val context: Context): IAutoGetContent, KoinComponent {

    /**
     * Every dependency is resolved lazily through Koin on first access, so a missing definition
     * fails when that member is first used, not when the class is built.
     */
    private val apiHelper: ApiHelperInterface by inject()
    private val commonConfiguration: CommonConfiguration by inject()
    /**
     * Looked up by each item's uniqueName so mapped program and last-content entries can carry
     * their download state.
     */
    private val raiDownloadTracker: RaiDownloadTracker by inject()

    private val getMenu: GetMenu by inject()
    private val getHome: GetHome by inject()
    private val getProgramInfo: GetProgramInfoAndSeek by inject()
    private val getExplore: GetExplore by inject()
    private val getGenericPage: GetGenericPage by inject()
    private val getChannelsInfo: GetChannelsInfo by inject()
    private val getOnAir: GetOnAir by inject()
    private val getActiveUser: GetActiveUser by inject()
    /**
     * Used only by getHome, and only for a logged user.
     */
    private val keepListening: GetKeepListening by inject()
    private val getHistory: GetHistory by inject()
    private val getAllPlaylist: GetAllPlaylist by inject()
    private val getItemsFromPlaylist: GetItemsFromPlaylist by inject()
    /**
     * Shared by getHome, which keeps the first three follows, and getFollow, which maps the whole
     * list.
     */
    private val follows: GetFollows by inject()
    private val getAllBookmarks: GetAllBookmarks by inject()
    private val getBookmarkByAudio: GetBookmarkByAudio by inject()
    private val getChannelPageInfo: GetChannelPageInfo by inject()
    private val search: Search by inject()

    // Runs the task only once the remote configuration has been loaded
    private fun <T> checkConfigurator(task: () -> T?): T? {
        // When the configuration is absent the task never runs and null is returned; methods with
        // a list return type turn that null into an empty list with an elvis.
        return if(RaiPlaySoundConfiguration.config == null) null else task()
    }

    /**
     * Fetches only when no configuration is loaded yet; if one is already there nothing is emitted
     * at all, so a collector must not wait for a value in that case.
     */
    override fun initConfig(flow: MutableSharedFlow<Boolean>) {
        if(RaiPlaySoundConfiguration.config == null) RaiPlaySoundConfiguration.fetch({
            // emit is suspending and the callbacks are plain lambdas, so each emission runs in a
            // new coroutine on the IO dispatcher; the first callback emits true and the second
            // emits false.
            CoroutineScope(Dispatchers.IO).launch { flow.emit(true) }
        }, {
            CoroutineScope(Dispatchers.IO).launch { flow.emit(false) }
        })
    }

    /**
     * A failed state or a null menu leaves the list empty; otherwise each menu item is mapped in
     * server order.
     */
    override fun getMenu(): List<MenuAuto> = checkConfigurator {
        val result = mutableListOf<MenuAuto>()
        getMenu.execute(apiHelper.getMenuUrl()).let { state ->
            (if (state.isSuccessful()) state.getValue<Menu>() else null)?.menu?.let {
                for (menuItem in it) {
                    result.add(menuItem.mapToAuto(context, commonConfiguration))
                }
            }
        }
        result
    } ?: emptyList()

    /**
     * True only when the use case succeeds and returns a non-null user; a failed lookup counts as
     * logged out.
     */
    override fun isUserLogged(): Boolean {
        return getActiveUser.execute(Unit).let { result ->
            result.isSuccessful() && result.getValue() != null
        }
    }

    override fun getActiveUser(): User? {
        return getActiveUser.execute(Unit).let { if(it.isSuccessful()) it.getValue() else null }
    }

    /**
     * A failed home request yields null. Keep-listening or follows failing does not fail the page:
     * the failed part is passed to the mapper as null. For a logged user this makes one more user
     * lookup and two extra requests.
     */
    override fun getHome(url: String): GenericPageAuto? = checkConfigurator {
        getHome.execute(GetHomeParams(url, false)).let { state ->
            if(state.isSuccessful()) {
                if (isUserLogged()) {
                    val keepListeningState = keepListening.execute(apiHelper.getKeepListening())
                    val listenAgainAudioList =
                        if (keepListeningState.isSuccessful()) keepListeningState.getValue() else null
                    val followsState = follows.execute(
                        Params(
                            apiHelper.getFollowersUrl(),
                            false
                        )
                    )
                    val homeCarousel =
                        if (followsState.isSuccessful()) followsState.getValue().take(3) else null
                    state.getValue<GenericPage>().mapToAuto(
                        context,
                        listenAgainAudioList,
                        homeCarousel
                    )
                } else state.getValue<GenericPage>().mapToAuto(context)
            } else null
        }
    }

    /**
     * The page is fetched by parentPathId, while parentId is only handed to the mappers as the
     * parent of the built entries. One tab entry is built for each tabMenu entry. If the state is
     * not successful the result is null.
     */
    override fun getProgramInfo(parentId: String, parentPathId: String): ProgramInfoAuto? = checkConfigurator {
        getProgramInfo.execute(GetProgramInfoAndSeek.Params(parentPathId, apiHelper.getSeekByParentUrl())).let { state ->
            if(state.isSuccessful()) {
                val response = state.getValue<ProgramItem>()
                val tabs = response.tabMenu.map { tab ->
                    val tabMetadata = MediaMetadataCompat.Builder().apply {
                        // The tab's pathId serves as both media id and PARENT_PATH_ID, so browsing
                        // a tab carries the path needed to load it.
                        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, tab.pathId)
                        putString(MediaMetadataCompat.METADATA_KEY_TITLE, tab.label)
                        putString("PARENT_PATH_ID", tab.pathId)
                        putString("METADATA_KEY_RAIPLAY_SOUND_TYPE", "RaiPlaySound Programma Item")
                        putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 1L)
                        putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
                    }.build()
                    // Only the active tab carries the content items of the block
                    val tabItems = if (tab.active) {
                        // An item counts as playable only when its type equals "RaiPlaySound Audio
                        // Item"; a null block or a null item list gives the active tab no items.
                        response.block?.contentItems?.map {
                            it.mapToAuto(
                                it.type == "RaiPlaySound Audio Item",
                                parentId,
                                raiDownloadItem = raiDownloadTracker.getDownloadItem(it.uniqueName)
                            )
                        } ?: emptyList()
                    } else emptyList()
                    ProgramMenuTabAuto(tab.pathId, tabMetadata, tabItems)
                }
                // Taken from the same block as the active tab's items, so it is that block's first
                // entry; with no block or no items the last-content slot is null.
                val lastContent = response.block?.contentItems?.firstOrNull()
                ProgramInfoAuto(
                    lastContent?.mapToAuto(
                        true,
                        parentId,
                        "Ultimo contenuto",
                        raiDownloadItem = raiDownloadTracker.getDownloadItem(lastContent.uniqueName)
                    ),
                    tabs
                )
            } else null
        }
    }

    /**
     * Returns null when the request fails; otherwise the page is mapped with the explore mapper.
     */
    override fun getExplore(url: String): GenericPageAuto? = checkConfigurator {
        getExplore.execute(url).let { state ->
            if (state.isSuccessful()) state.getValue<GenericPage>().mapToExplore() else null
        }
    }

    /**
     * Same shape as getExplore but uses the genre mapper.
     */
    override fun getGenericPage(url: String): GenericPageAuto? = checkConfigurator {
        getGenericPage.execute(GetGenericPage.Params(url, false)).let { state ->
            if (state.isSuccessful()) state.getValue<GenericPage>().mapToGenre() else null
        }
    }

    /**
     * The result always starts with a fixed entry for current streaming, followed by one entry per
     * channel; if the channel request fails only that first entry remains.
     */
    override fun getChannels(parentId: String): List<MediaMetadataCompat> = checkConfigurator {
        val result = mutableListOf<MediaMetadataCompat>()

        result.add(MediaMetadataCompat.Builder().apply {
            // The localized string is both id and title, so this entry's media id changes with the
            // device language.
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, context.getString(R.string.current_streaming))
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.current_streaming))
            putString(
                "METADATA_KEY_RAIPLAY_SOUND_TYPE",
                "RaiPlaySound Dirette Canale Block"
            )
            putString(
                "METADATA_KEY_RAIPLAY_SOUND_PARENT",
                parentId
            )
            putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 1L)
            putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
        }.build())

        // Channels are mapped without on-air data (null), since these entries only lead to
        // browsing.
        getChannelsInfo.execute(GetChannelsInfo.Params(apiHelper.getDiretteUrl(), false)).let {state ->
            if(state.isSuccessful()) {
                state.getValue<ChannelsInfo>().mapToAuto(null).channels.map { channel ->
                    MediaMetadataCompat.Builder().apply {
                        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, channel.id)
                        putString(MediaMetadataCompat.METADATA_KEY_TITLE, channel.title)
                        putString("PARENT_PATH_ID", channel.pathId)
                        putString("METADATA_KEY_RAIPLAY_SOUND_TYPE", "BLOCK_LIVE_CHANNEL")
                        putString("METADATA_KEY_RAIPLAY_SOUND_PARENT", parentId)
                        putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 1L)
                        putLong("METADATA_KEY_RAIPLAY_SOUND_LAYOUT", AutoConstants.LINE_LAYOUT)
                    }.build()
                }
            } else null
        }?.let { result.addAll(it) }

        result
    } ?: emptyList()

    /**
     * Makes an extra channels and on-air round trip through getChannelsWithOnAir and picks the
     * channel whose PARENT_PATH_ID equals pathId; with no match, or a null list, the mapper gets
     * null.
     */
    override fun getChannelPageInfo(pathId: String): ChannelPageAuto? = checkConfigurator {
        getChannelPageInfo.execute(pathId).let { state ->
            if(state.isSuccessful()) {
                state.getValue<ChannelPageInfo>()
                    .mapToAuto(
                        getChannelsWithOnAir()?.firstOrNull { it.getString("PARENT_PATH_ID") == pathId }
                    )
            } else null
        }
    }

    /**
     * A failed channel request gives null, but a failed on-air request still returns every
     * channel, mapped with null streaming data; each channel becomes an entry through
     * mapToPlayableAuto.
     */
    override fun getChannelsWithOnAir(): List<MediaMetadataCompat>? = checkConfigurator {
        getChannelsInfo.execute(GetChannelsInfo.Params(apiHelper.getDiretteUrl(), false)).let { state ->
            if(state.isSuccessful()) {
                getOnAir.execute(apiHelper.getOnAirUrl()).let {
                    state.getValue<ChannelsInfo>().mapToAuto(
                        if (it.isSuccessful()) it.getValue<CurrentStreaming>() else null
                    ).channels.map { item ->
                        item.mapToPlayableAuto()
                    }
                }
            } else null
        }
    }

    /**
     * History entries whose item is null are dropped, so the list can be shorter than the history
     * returned.
     */
    override fun getHistory(parentId: String): List<MediaMetadataCompat>? = checkConfigurator {
        getHistory.execute(GetHistory.Params(apiHelper.getHistoryUrl(), apiHelper.getAllSeekUrl(), false)).let { state ->
            if(state.isSuccessful()) state.getValue<List<LastPlayed>>().mapNotNull {it.item?.mapToAuto(true, parentId)}
            else null
        }
    }

    /**
     * Each playlist is mapped with the type tag "PLAYLIST".
     */
    override fun getAllPlaylist(): List<MediaMetadataCompat>? = checkConfigurator {
        getAllPlaylist.execute(GetAllPlaylist.Params(apiHelper.getAllPlaylist())).let { state ->
            if(state.isSuccessful()) state.getValue<List<Playlist>>().map {it.mapToAuto("PLAYLIST")}
            else null
        }
    }

    /**
     * playlistId builds the request URL and is also the parent id of every mapped item, which is
     * always marked playable.
     */
    override fun getPlaylistItems(
        playlistId: String
    ): List<MediaMetadataCompat>? = checkConfigurator {
        getItemsFromPlaylist.execute(
            GetItemsFromPlaylist.Params(
                apiHelper.getItemsFromPlaylistUrl(playlistId),
                apiHelper.getSeekByParentUrl(),
                playlistId
            )
        ).let { state ->
            if(state.isSuccessful()) state.getValue<List<ContentItem>>().map {it.mapToAuto(true, playlistId)}
            else null
        }
    }

    /**
     * Follows whose mapping returns null are left out of the list.
     */
    override fun getFollow(): List<MediaMetadataCompat>? = checkConfigurator {
        follows.execute(Params(apiHelper.getFollowersUrl(), false)).let { state ->
            if(state.isSuccessful()) {
                state.getValue<List<Follow>>().mapNotNull {it.mapToAuto()}
            } else null
        }
    }

    /**
     * Returns null when the request fails; otherwise the whole bookmark set is mapped at once.
     */
    override fun getAllBookmarks(): List<MediaMetadataCompat>? = checkConfigurator {
        getAllBookmarks.execute(
            apiHelper.getAllBookmarksUrlByAudio()
        ).let { if(it.isSuccessful()) it.getValue<AllBookmarks>().mapToAuto() else null }
    }

    /**
     * Each bookmark's list position is passed to its mapper together with the audio id and its
     * duration; for example, the third bookmark is mapped with index 2.
     */
    override fun getBookmarksByAudio(
        id: String,
        duration: Long
    ): List<MediaMetadataCompat>? = checkConfigurator {
        getBookmarkByAudio.execute(apiHelper.getBookmarksByAudioUrl(id)).let { state ->
            if(state.isSuccessful()) {
                state.getValue<List<Bookmark>>().mapIndexed { index, it -> it.mapToAuto(index, id, duration, context) }
            } else null
        }
    }

    /**
     * Returns null when the search fails, when it has no audio result, or when that result has no
     * item list; otherwise each audio hit becomes one entry.
     */
    override fun getSearchAudioItem(query: String): List<MediaMetadataCompat>? = checkConfigurator {
        search.execute(
            Search.Params(
                apiHelper.getSearchUrl(),
                query,
                0,
                1,
                "relevance"
            )
        ).let { result ->
            result.takeIf { result.isSuccessful() && result.getValue<SearchResult>().audioResult != null }
                ?.getValue<SearchResult>()?.audioResult?.searchAudioItems?.map { searchAudioItem ->
                    MediaMetadataCompat.Builder().apply {
                        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, searchAudioItem.id)
                        putString(MediaMetadataCompat.METADATA_KEY_TITLE, searchAudioItem.title)
                        putString(
                            MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                            searchAudioItem.image.resize(AutoConstants.RESOLUTION_IMAGES)
                        )
                        // The item's duration is turned into milliseconds by
                        // DateTimeUtils.durationInMillis before it is stored.
                        putLong(
                            MediaMetadataCompat.METADATA_KEY_DURATION,
                            DateTimeUtils.durationInMillis(searchAudioItem.duration)
                        )
                        putString("PARENT_PATH_ID", searchAudioItem.pathId)
                        putString("METADATA_KEY_RAIPLAY_SOUND_TYPE", searchAudioItem.type)
                        // Search hits use flag value 2, whereas the tab and channel entries built
                        // above use 1.
                        putLong("METADATA_KEY_RAIPLAY_SOUND_FLAGS", 2L)
                    }.build()
                }
        }
    }
}
