/*
 * Builds the media items the audio player plays for on-demand episodes, personal playlists, live
 * channels and daily schedule entries. Each method chains use cases in order: it fetches metadata,
 * asks the mediapolis endpoint for a stream URL, then maps the result into RaiPlaySoundMediaItem
 * with an ad info builder attached. Most methods return a Success or Error result instead of
 * throwing, and every use case state is checked with isSuccessful before getValue is read. The
 * schedule-based methods share calculateCurrentProgram and index arithmetic on the day's event
 * list to pick the current program and set hasNext. For logged-in users the code also restores
 * resume positions and posts last-played entries.
 */
package it.evrinex.raiplaysound.player_core.media.service.load_catalog

import android.content.Context
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.analytics.utils.ifBlank
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem
import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.Events
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetAudioItem
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetItemsFromPlaylist
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetOutputUrl
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetPalinsestoByDay
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetSeek
import it.evrinex.raiplaysound.core.common_sharedpref.CommonSharedPreference
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.PlayerUtilsInterface
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.normalize
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.GetNextEpisode
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.GetNextEpisodeParams
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.IsUserLogged
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.PostLastPlayed
import it.evrinex.raiplaysound.player_core.media.service.library.StandardMediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.model.AdvInfoBuilder
import it.evrinex.raiplaysound.player_core.media.service.library.model.AdvPlayerInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.MediaParentInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.buildAdvInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.mapToPalinsestoRaiPlaySoundItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.mapToRaiPlaySoundMediaItem
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import java.util.Date

/**
 * KoinComponent supplies getKoin(), so every dependency below comes from the Koin container rather
 * than the constructor, and each is looked up only on first use.
 */
class GetCatalogDelegate : GetCatalog, KoinComponent {
    private val apiHelper: ApiHelperInterface by lazy { getKoin().get() }
    private val commonSharePreference: CommonSharedPreference by lazy { getKoin().get<CommonSharedPreference>() }
    private val playerUtilsInterface by lazy { getKoin().get<PlayerUtilsInterface>() }
    /**
     * Looked up through the "version_name" qualifier, so a String must be registered under that
     * name; it is only passed on into the ad info.
     */
    private val versionName: String by lazy { getKoin().get(named("version_name")) }
    private val getAudioItem: GetAudioItem by lazy { getKoin().get<GetAudioItem>() }
    private val getOutputUrl: GetOutputUrl by lazy { getKoin().get<GetOutputUrl>() }
    private val getNextEpisode: GetNextEpisode by lazy { getKoin().get<GetNextEpisode>() }
    private val isUserLogged: IsUserLogged by lazy { getKoin().get<IsUserLogged>() }
    private val getSeek: GetSeek by lazy { getKoin().get<GetSeek>() }
    private val postLastPlayed: PostLastPlayed by lazy { getKoin().get<PostLastPlayed>() }
    private val getItemsFromPlaylist: GetItemsFromPlaylist by lazy { getKoin().get<GetItemsFromPlaylist>() }
    private val getChannelsInfo: GetChannelsInfo by lazy { getKoin().get<GetChannelsInfo>() }
    private val getPalinsestoByDay: GetPalinsestoByDay by lazy { getKoin().get<GetPalinsestoByDay>() }
    private val commonConfiguration: CommonConfiguration by lazy { getKoin().get<CommonConfiguration>() }

    /**
     * Create the AOD catalog (all episodes) for a program
     * @param id podcast uniqueName
     * @param pathId audio id, uniqueName of episode
     * @param mediaImage page mediaImage
     * @param placeHolderCatalog catalog cache if it exists
     * @param mediaParentInfo [MediaParentInfo] parent info
     * @param positionToStart position played before
     * @param advParams params inside player to create the correct adv
     * @param trackInfo track info of the item
     * */
    override fun getAllAodCatalog(
        id: String,
        pathId: String,
        mediaImage: String,
        placeHolderCatalog: MutableList<RaiPlaySoundMediaItem>,
        mediaParentInfo: MediaParentInfo,
        positionToStart: Int,
        advParams: AdvParams,
        trackInfo: TrackInfo?
    ): AllAodCatalog {
        // The caller's cache list is emptied and then refilled in place, and the Success below
        // returns this same list instance; on an error result it stays empty.
        placeHolderCatalog.clear()
        return when (
            val aodInfo = getInfoAod(
                id = id,
                pathId = pathId,
                mediaImage = mediaImage,
                mediaParentInfo = mediaParentInfo,
                positionToStart = positionToStart,
                advParams = advParams,
                trackInfo = trackInfo
            )
        ) {
            is AodInfo.Success -> {
                val item = aodInfo.item
                sendPostLastPlayed(item)
                // counter becomes indexItemPlay, the position of the requested episode in the
                // catalog: 1 when a previous episode is put before it, otherwise 0.
                var counter: Int
                if (aodInfo.nextEpisodeResponse.isSuccessful) {
                    val value = aodInfo.nextEpisodeResponse.getValue()
                    counter = 0
                    // The previous episode goes ahead of the requested item and always gets
                    // hasNext true, because the requested item follows it.
                    value.prev?.let {
                        placeHolderCatalog.add(
                            it.mapToRaiPlaySoundMediaItem(
                                programHexColor = aodInfo.item.programHexColor,
                                hasNext = true,
                                advInfoBuilder = getAdvInfoBuilder(
                                    advPlayerInfo = advParams.advPlayerInfo,
                                    context = advParams.baseContext,
                                    pui = advParams.playerUtilsInterface,
                                    mediaPathId = it.pathId
                                ),
                                commonConfiguration = commonConfiguration,
                            )
                        )
                        counter++
                    }
                    placeHolderCatalog.add(item)

                    val itemList = value.episodeList
                    // Only the last following episode gets hasNext false. Example: a prev plus
                    // three following episodes gives [prev, item, e1, e2, e3] with itemSize 2, so
                    // e1 and e2 get true, e3 gets false, and indexItemPlay is 1. An empty episode
                    // list has lastIndex -1 and the loop adds nothing.
                    val itemSize = itemList.lastIndex
                    itemList.forEachIndexed { index, episodeResponse ->
                        placeHolderCatalog.add(
                            episodeResponse.mapToRaiPlaySoundMediaItem(
                                programHexColor = aodInfo.item.programHexColor,
                                hasNext = index != itemSize,
                                advInfoBuilder = getAdvInfoBuilder(
                                    advPlayerInfo = advParams.advPlayerInfo,
                                    context = advParams.baseContext,
                                    pui = advParams.playerUtilsInterface,
                                    mediaPathId = episodeResponse.pathId
                                ),
                                commonConfiguration = commonConfiguration
                            )
                        )
                    }
                } else {
                    // When the next-episode call failed, the catalog holds only the requested item
                    // at index 0, and the failed state is still handed on in nextEpisodeResponse.
                    counter = 0
                    placeHolderCatalog.add(item)
                }

                AllAodCatalog.Success(
                    items = placeHolderCatalog,
                    positionToStart = aodInfo.positionToStart,
                    indexItemPlay = counter,
                    nextEpisodeResponse = aodInfo.nextEpisodeResponse,
                )
            }

            is AodInfo.Error -> AllAodCatalog.Error(aodInfo.key, aodInfo.message)
        }
    }

    /**
     * Take program and episode details.
     * @param id podcast uniqueName
     * @param pathId audio id, uniqueName of episode
     * @param mediaImage page mediaImage
     * @param mediaParentInfo [MediaParentInfo] parent info
     * @param positionToStart position played before
     * @param advParams params inside player to create the correct adv
     * @param trackInfo track info of the item
     * */
    override fun getInfoAod(
        id: String,
        pathId: String,
        mediaImage: String,
        mediaParentInfo: MediaParentInfo,
        positionToStart: Int,
        advParams: AdvParams,
        trackInfo: TrackInfo?
    ): AodInfo {
        // The episode metadata has to load first: its audio URL feeds the stream URL request, and
        // its podcast info supplies the fallback parent ids for the next-episode request.
        val audioItemState = getAudioItem.execute(pathId)
        return if (audioItemState.isSuccessful) {
            val audioItem = audioItemState.getValue()
            val getOutputState = getOutputUrl.execute(
                apiHelper.getMediapolisUrl(
                    audioItem.audioInfo?.url ?: ""
                )
            )

            if (getOutputState.isSuccessful) {
                val outputUrl = getOutputState.getValue()
                // When the given parent info has a blank pathId, the podcast pathId from the
                // loaded episode is used. This value is used both to build the next-episode URL
                // and as a request parameter.
                val parentInfoId = mediaParentInfo.pathId.ifBlank { audioItem.podcastInfo?.pathId ?: "" }
                // The parent name is taken from mediaParentInfo.id, with the podcast uniqueName
                // from the episode as the fallback.
                val parentInfoName = mediaParentInfo.id.ifBlank { audioItem.podcastInfo?.uniqueName ?: "" }
                // A failed next-episode call does not abort the load. The mapped item then gets
                // null next-episode data, and the failed state goes to the caller.
                val nextEpisodeState = getNextEpisode.execute(
                    GetNextEpisodeParams(
                        apiHelper.getNextEpisodeUrl(
                            id,
                            parentInfoId
                        ),
                        pathId,
                        parentInfoId
                    )
                )

                // The item is mapped after the next-episode call because the mapping receives that
                // result, or null when the call failed.
                val mediaItem = audioItem.mapToRaiPlaySoundMediaItem(
                    outputUrl,
                    if (nextEpisodeState.isSuccessful) {
                        nextEpisodeState.getValue()
                    } else null,
                    getAdvInfoBuilder(
                        advParams.advPlayerInfo,
                        advParams.baseContext,
                        pui = advParams.playerUtilsInterface,
                        mediaPathId = audioItem.pathId
                    ),
                    parentInfoName,
                    parentInfoId,
                    mediaParentInfo.name,
                    mediaParentInfo.type,
                    advParams.baseContext,
                    commonConfiguration,
                    trackInfo,
                    mediaImage
                )

                //If the current user is logged and no position is given,
                //get the track seek to set the starting position in seconds,
                //otherwise keep positionToStart
                val seekTo = getSeeks(mediaItem, positionToStart)

                //Execution of postLastPlayed if the current user is logged in.
                sendPostLastPlayed(mediaItem)
                // positionToStart here is the result of getSeeks, so it can be a saved seek rather
                // than the value the caller passed.
                AodInfo.Success(
                    item = mediaItem,
                    positionToStart = seekTo,
                    nextEpisodeResponse = nextEpisodeState,
                )
            } else {
                // Both failure branches use the same key and differ only in the message, which
                // names the step that failed.
                AodInfo.Error(
                    "ERROR_CATALOG_FAILURE",
                    "loadAllAODCatalog: Failed to execute GetOutputUrl"
                )
            }
        } else {
            AodInfo.Error(
                key = "ERROR_CATALOG_FAILURE",
                message = "loadAllAODCatalog: Failed to execute GetAudioItem"
            )
        }
    }

    /**
     * Get seek (played time, value = Int).
     * @param item [RaiPlaySoundMediaItem] relative action to the track
     * @param positionToStart position to start. The saved seek is used only if it is 0
     **/
    private fun getSeeks(item: RaiPlaySoundMediaItem, positionToStart: Int = 0): Int {
        // Only an OnSuccess state holding true counts as logged in. A failed login check is
        // treated as logged out, and the caller's position is returned unchanged.
        val userLoggedState = isUserLogged.execute(Unit)
        val isLogged = userLoggedState is ResourceState.OnSuccess && userLoggedState.value
        // A saved seek is looked up only when the caller passed 0, so a non-zero requested
        // position always takes priority.
        return if (isLogged && positionToStart == 0) {
            // If the user is logged check if the user
            // has previously seek or listened this track.
            val seekState =
                getSeek.execute(GetSeek.Params(apiHelper.getSeekUrl(), item.pathId, item.programPathId))
            // item.duration is treated as milliseconds, and a seek within its last five seconds
            // restarts from 0. Example: duration 600000 gives (595000)/1000 = 595, so a saved 594
            // resumes at 594, while 595 or more gives 0.
            if (seekState.isSuccessful && seekState.getValue().elapsedSeconds < ((item.duration - 5000L) / 1000)) {
                seekState.getValue().elapsedSeconds
            } else {
                0
            }
        } else {
            positionToStart
        }
    }

    /**
     * Create user's personal playlist catalog.
     * @param mediaId playlist uniqueName
     * @param mediaPathPage page mediaPathPage
     * @param imageResolution default resolution of the item's mediaImage
     * */
    override fun getPlaylistCatalog(
        mediaId: String,
        mediaPathPage: String,
        imageResolution: String,
    ): PlaylistCatalog {
        // The request carries the playlist URL, the seek-by-parent URL and the page path; the page
        // path is also stored as contextSeekId on each built item.
        val itemFromPlaylistState = getItemsFromPlaylist.execute(
            GetItemsFromPlaylist.Params(
                apiHelper.getItemsFromPlaylistUrl(mediaPathPage),
                apiHelper.getSeekByParentUrl(),
                mediaPathPage
            )
        )

        return if (itemFromPlaylistState.isSuccessful) {
            val itemFromPlaylist: List<ContentItem> = itemFromPlaylistState.getValue()
            val listItem = mutableListOf<RaiPlaySoundMediaItem>()
            // Each playlist entry needs its own stream URL request, so the number of network calls
            // grows with the playlist length.
            itemFromPlaylist.forEach { audioItem ->
                val getOutputState = getOutputUrl.execute(
                    apiHelper.getMediapolisUrl(
                        audioItem.audioInfo?.url ?: ""
                    )
                )

                if (getOutputState.isSuccessful) {
                    val outputUrl = getOutputState.getValue()

                    // The duration comes from the entry's own audioInfo when it is not blank, else
                    // from the stream response, else it is -1L. Example: a blank audioInfo
                    // duration with a blank stream duration gives -1L.
                    val duration = audioItem.audioInfo?.duration.let {
                        if (it.isNullOrBlank()) {
                            if (outputUrl.duration.isNotBlank()) DateTimeUtils.durationInMillis(
                                outputUrl.duration
                            ) else -1L
                        } else {
                            DateTimeUtils.durationInMillis(it)
                        }
                    }
                    // Entries are built directly rather than through a mapper. The label "Playlist
                    // Personali", null nextAods and hasNext false mark each one as a standalone
                    // playlist item.
                    listItem += RaiPlaySoundMediaItem(
                        audioItem.uniqueName,
                        audioItem.uniqueName,
                        outputUrl.url,
                        audioItem.audioInfo?.url ?: "",
                        "",
                        audioItem.episodeTitle,
                        audioItem.podcastInfo?.title ?: "",
                        audioItem.episodeTitle,
                        audioItem.podcastInfo?.title ?: "",
                        audioItem.description,
                        audioItem.image.replace(
                            "[RESOLUTION]",
                            imageResolution
                        ),
                        audioItem.images?.landscape.ifBlank {
                            audioItem.images?.square.ifBlank { audioItem.images?.cover ?: "" }
                        },
                        duration,
                        2,
                        0L,
                        audioItem.pathId,
                        audioItem.podcastInfo?.uniqueName ?: "",
                        audioItem.podcastInfo?.title ?: "",
                        "Playlist Personali",
                        audioItem.podcastInfo?.pathId ?: "",
                        contextSeekId = mediaPathPage,
                        trackInfo = audioItem.trackInfo,
                        programTitle = audioItem.podcastInfo?.title ?: "",
                        weblink = audioItem.webLink,
                        dfpLabel = audioItem.dfp?.label ?: "",
                        channel = audioItem.channel,
                        nextAods = null,
                        hasNext = false,
                        createDate = audioItem.createDate,
                        createTime = audioItem.createTime,
                        elapsedSeconds = audioItem.elapsedSeconds
                    )
                } else {
                    // A skipped entry is only logged, so the catalog can be shorter than the
                    // playlist.
                    AppLogger.d("loadAODCatalog: Audio id ${audioItem.uniqueName} skipped because of invalid mediapolis url")
                }
            }
            // Success is returned even when every entry was skipped, giving an empty list.
            PlaylistCatalog.Success(listItem)
        } else {
            PlaylistCatalog.Error(
                key = "ERROR_CATALOG_FAILURE",
                message = "loadAODPersonalPlaylistCatalog: Failed to execute GetItemsFromPlaylist"
            )
        }
    }

    /**
     * Create the Live catalog.
     * @param mediaId channel uniqueName
     * @param forceUpdate bool that indicate if is forced update or not
     * @param mediaSource catalog already in cache
     * @param timeInterval current event timeInterval
     * @param advParams params inside player to create the correct adv
     * */
    override fun getLiveCatalog(
        mediaId: String,
        forceUpdate: Boolean,
        mediaSource: StandardMediaSource,
        timeInterval: String,
        advParams: AdvParams,
    ): PalinsestoCatalog {
        // The channel list is fetched on every call, because the schedule URL and the stream URL
        // both come from the matched channel.
        val channelsInfoState = getChannelsInfo.execute(
            GetChannelsInfo.Params(
                apiHelper.getDiretteUrl()
            )
        )
        return if (channelsInfoState.isSuccessful) {
            val channels: ChannelsInfo = channelsInfoState.getValue()
            // A channel whose name matches the mediaId wins. Only when none matches is
            // categoryPath compared, and both sides are normalized first. When neither matches,
            // the channel is null.
            val currentChannelName = channels.channelList.firstOrNull {
                it.mainChannel?.name.normalize() == mediaId.normalize()
            } ?: channels.channelList.firstOrNull {
                it.mainChannel?.categoryPath.normalize() == mediaId.normalize()
            }

            // Today's schedule is fetched before the catalog check. If this fetch fails, the live
            // load still goes on; only the current and next programs stay null.
            val palinsestoState = getPalinsestoByDay.execute(
                apiHelper.getPalinsestoByDay(
                    currentChannelName?.mainChannel?.scheduleUrl ?: "",
                    DateTimeUtils.getToday()
                )
            )

            // Unless forceUpdate is set, a channel already held in the media source under its name
            // or its categoryPath stops the load here, before any stream URL request.
            if (!forceUpdate && (mediaSource.checkCatalog(currentChannelName?.mainChannel?.name ?: "") ||
                        mediaSource.checkCatalog(currentChannelName?.mainChannel?.categoryPath ?: ""))
            ) {
                return PalinsestoCatalog.Error(
                    key = "MEDIA_ALREADY_IN_CATALOG_ERROR",
                    message = "The mediaId is already in catalog",
                )
            }

            val outputUrlState = getOutputUrl.execute(
                apiHelper.getMediapolisUrl(
                    currentChannelName?.audioInfo?.url ?: ""
                )
            )
            if (outputUrlState.isSuccessful) {

                // The current program is matched by timeInterval when one is given, and otherwise
                // by the current clock time.
                val currentProgram: Events? = if (palinsestoState.isSuccessful) {
                    calculateCurrentProgram(
                        palinsestoState.getValue().events,
                        timeInterval,
                    )
                } else null

                //take next program
                val nextProgram: Events? = if (palinsestoState.isSuccessful) {
                    val events = palinsestoState.getValue().events
                    // The next program is the event right after the current one. Example: a
                    // current program at index 3 of 10 events gives index 4; a current program
                    // that is last, or not found (-1), gives null.
                    val index = events.indexOf(
                        calculateCurrentProgram(
                            events,
                            timeInterval,
                        )
                    )
                    if (index != -1 && index + 1 < events.size) {
                        palinsestoState.getValue().events[index + 1]
                    } else null
                } else null

                // hasNext is true only when a next program exists and getTimeNow does not rate it
                // as FUTURE.
                val hasNext = nextProgram != null && DateTimeUtils.getTimeNow(
                    nextProgram.startDate,
                    nextProgram.endDate
                ) != DateTimeUtils.TimeType.FUTURE
                // This changes the caller's advPlayerInfo in place, and it must run before
                // getAdvInfoBuilder below, which reads contextDfp. A null contextDfp stays null,
                // and without a current program the three fields become blank.
                advParams.advPlayerInfo.contextDfp = advParams.advPlayerInfo.contextDfp?.copy(
                    escapeName = currentProgram?.dfp?.escapeName ?: "",
                    escapedGenreName = currentProgram?.dfp?.escapedGenreName ?: "",
                    escapedTypologyName = currentProgram?.dfp?.escapedTypologyName ?: ""
                )

                // The mapping is called on the possibly null channel match, combining it with the
                // current program and the resolved stream URL.
                PalinsestoCatalog.Success(
                    currentChannelName.mapToRaiPlaySoundMediaItem(
                        currentItem = currentProgram,
                        outputUrl = outputUrlState.getValue(),
                        context = advParams.baseContext,
                        hasNext = hasNext,
                        advInfoBuilder = getAdvInfoBuilder(
                            advPlayerInfo = advParams.advPlayerInfo,
                            context = advParams.baseContext,
                            pui = advParams.playerUtilsInterface,
                            mediaPathId = currentChannelName?.pathId ?: ""
                        ),
                        mediaId = mediaId,
                        commonConfiguration = commonConfiguration,
                    )
                )
            } else {
                PalinsestoCatalog.Error(
                    "ERROR_CATALOG_FAILURE",
                    "loadLiveCatalog: Failed to execute GetOutputUrl"
                )
            }
        } else {
            PalinsestoCatalog.Error(
                "ERROR_CATALOG_FAILURE",
                "loadLiveCatalog: Failed to execute GetChannelsInfo"
            )
        }
    }

    /**
     * Create Palinsesto aod catalog
     * @param mediaPathId pathId item
     * @param day day of request
     * @param advParams params inside player to create the correct adv
     * */
    override fun getAodPalinsesto(
        mediaPathId: String,
        day: String,
        advParams: AdvParams
    ): PalinsestoCatalog {
        // Steps run in order: the episode is loaded, then the schedule for the given day is
        // fetched from the episode's channel, and then the stream URL is requested.
        val currentItemState = getAudioItem.execute(mediaPathId)
        return if (currentItemState.isSuccessful) {
            val currentItem = currentItemState.getValue()
            val palinsestoState = getPalinsestoByDay.execute(
                apiHelper.getPalinsestoByDay(
                    currentItem.channel?.scheduleUrl ?: "",
                    day
                )
            )

            // The schedule entry is matched by the episode pathId. It is null when the schedule
            // failed or has no such entry, and the load still continues.
            val currentProgram = if (palinsestoState.isSuccessful) {
                palinsestoState.getValue().events.firstOrNull {
                    it.pathId == mediaPathId
                }
            } else null

            val outputState = getOutputUrl.execute(apiHelper.getMediapolisUrl(currentItem.audioInfo?.url ?: ""))
            if (outputState.isSuccessful) {
                // True when the last playable event of the day is not the current program
                val isNextToLive = try {
                    palinsestoState.isSuccessful && palinsestoState.getValue().events.last { events ->
                        events.hasAudio || DateTimeUtils.dateToMillis(events.startDate) < Date().time &&
                                DateTimeUtils.dateToMillis(events.endDate) > Date().time
                    }.id != currentProgram?.id
                } catch (e: Exception) {
                    // last throws when no event matches, and any exception here is logged and
                    // treated as having no next item.
                    e.printStackTrace()
                    false
                }
                val currentItemMediaItem = currentItem.mapToPalinsestoRaiPlaySoundItem(
                    outputUrl = outputState.getValue(),
                    context = advParams.baseContext,
                    advInfoBuilder = getAdvInfoBuilder(advParams.advPlayerInfo, advParams.baseContext, pui = advParams.playerUtilsInterface, mediaPathId = mediaPathId),
                    mediaParentId = currentItem.podcastInfo?.uniqueName ?: "",
                    mediaParentPathId = currentItem.podcastInfo?.pathId ?: "",
                    palinsestoItem = currentProgram,
                    day = day,
                    hasNext = isNextToLive,
                    commonConfiguration = commonConfiguration
                )
                // A last-played entry is posted only after mapping succeeds, and only for a
                // logged-in user.
                sendPostLastPlayed(currentItemMediaItem)
                PalinsestoCatalog.Success(currentItemMediaItem)
            } else {
                PalinsestoCatalog.Error(
                    key = "ERROR_CATALOG_FAILURE",
                    message = "loadPalinsestoAODCatalog: Failed to execute GetOutputUrl"
                )
            }
        } else {
            PalinsestoCatalog.Error(
                key = "ERROR_CATALOG_FAILURE",
                message = "loadPalinsestoAODCatalog: Failed to execute GetAudioItem"
            )
        }
    }

    /**
     * Create preload item from palinsesto use.
     * @param item [RaiPlaySoundMediaItem]
     * @param mediaId program id
     * @param day requested day
     * @param pathId audio pathid
     * @param catalogType catalog type used
     * @param timeInterval current programm time interval
     * @param context base context
     * */
    override fun getPreloadItem(
        item: RaiPlaySoundMediaItem?,
        mediaId: String,
        pathId: String,
        day: String,
        catalogType: String,
        timeInterval: String,
        context: Context
    ): PalinsestoCatalog {
        // The schedule is fetched for the requested day from the channel of the passed item.
        val palinsestoState = getPalinsestoByDay.execute(
            apiHelper.getPalinsestoByDay(
                item?.channel?.scheduleUrl ?: "",
                day
            )
        )

        val currentProgram = if (palinsestoState.isSuccessful) {
            // Palinsesto AOD catalogs find the program by audio pathId; every other catalog type
            // uses timeInterval, or the clock when the interval is blank.
            if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG") {
                palinsestoState.getValue().events.firstOrNull {
                    it.pathId == pathId
                }
            } else {
                calculateCurrentProgram(palinsestoState.getValue().events, timeInterval)
            }
        } else null

        return if (currentProgram != null) {
            // getOrElse returns null past the end of the list, so the last program of the day gets
            // hasNext false without an index error.
            val index = palinsestoState.getValue().events.indexOf(currentProgram)
            val next =
                palinsestoState.getValue().events.getOrElse(index + 1) { null }
            val hasNext =
                index < palinsestoState.getValue().events.size && next != null &&
                        DateTimeUtils.getTimeNow(next.startDate, next.endDate) != DateTimeUtils.TimeType.FUTURE
            PalinsestoCatalog.Success(
                currentProgram.mapToRaiPlaySoundMediaItem(
                    mediaId = mediaId,
                    context = context,
                    timeInterval = timeInterval,
                    hasNext = hasNext,
                    day = item?.day ?: ""
                )
            )
        } else {
            // A failed schedule fetch or a missing program gives an Error that has no key and no
            // message.
            PalinsestoCatalog.Error("", "")
        }
    }

    /**
     * Create adjacency palinsesto item from the selected one.
     * @param item [RaiPlaySoundMediaItem]
     * @param next flag to determinate next or prev item
     * @param playbackTimeInterval time interval of current item
     * @param isCastState changed in case of cast is connected
     * @return NavigateOnPalinsesto (Success, Error, etc)
     * */
    override fun getNextPalinsestoAods(
        item: RaiPlaySoundMediaItem?,
        next: Boolean,
        playbackTimeInterval: String,
        isCastState: Boolean,
    ): NavigateOnPalinsesto {
        // The schedule is fetched for the item's own day, not for today, so navigation stays
        // within the day being played.
        val palinsestoResponse = getPalinsestoByDay.execute(
            apiHelper.getPalinsestoByDay(
                item?.channel?.scheduleUrl ?: "",
                item?.day ?: ""
            )
        )

        return if (palinsestoResponse.isSuccessful) {
            val playPalinsesto = palinsestoResponse.getValue()
            // When no event has the playback interval, eventIndex is -1.
            val event = playPalinsesto.events.firstOrNull { it.timeInterval == playbackTimeInterval }
            val eventIndex = playPalinsesto.events.indexOf(event)

            // The neighbour check decides between moving to an on-demand program and moving to a
            // live event.
            val isAodAvailable = isProgramAodAvailable(
                eventList = palinsestoResponse.getValue().events,
                next = next,
                currentIndex = eventIndex,
                isCastState = isCastState,
            )

            if (isAodAvailable) {

                // Candidates are ordered nearest first. Example: with eventIndex 2 and next false,
                // indices 1 and 0 that have audio are kept and reversed, so index 1 comes first.
                val seekProgram: List<Events> = if (next) {
                    playPalinsesto.events.filterIndexed { index, events -> index > eventIndex && events.hasAudio }
                } else {
                    playPalinsesto.events.filterIndexed { index, events -> index < eventIndex && events.hasAudio }
                        .asReversed()
                }

                // When no program with audio lies in that direction, the whole day's event list is
                // returned so the caller can choose.
                if (seekProgram.isEmpty()) {
                    NavigateOnPalinsesto.NextItemNotAvailable(playPalinsesto.events)
                } else {
                    NavigateOnPalinsesto.AodSeek(seekProgram)
                }
            } else {
                // The live branch always moves to the direct neighbour: one event back or one
                // forward.
                val offset = if (!next) -1 else +1
                NavigateOnPalinsesto.LiveSeek(playPalinsesto.events[eventIndex + offset])
            }
        } else {
            NavigateOnPalinsesto.Error
        }
    }

    /**
     * Check if the aod of a program is present checking the time.
     * @param eventList list of programs played
     * @param next flag to determinate next or prev item
     * @param currentIndex current program index
     * @param isCastState changed in case of cast is connected
     * @return Boolean flag
     * */
    private fun isProgramAodAvailable(
        eventList: List<Events>,
        next: Boolean,
        currentIndex: Int,
        isCastState: Boolean
    ): Boolean {
        // The result stays true unless every condition below holds.
        var isAodAvailable = true

        try {
            // The neighbour is picked from the direction flag: the event before for prev, the
            // event after for next.
            val nextProgram = if (!next) {
                eventList[currentIndex - 1]
            } else {
                eventList[currentIndex + 1]
            }

            // Only when not casting and the neighbour has no audio is it checked against the DVR
            // window; a program inside that window makes the result false.
            if (!isCastState && !nextProgram.hasAudio) {
                val isProgramInDvr = DateTimeUtils.checkProgramInDvr(nextProgram.startDate)

                if (isProgramInDvr) {
                    isAodAvailable = false
                }
            }
        } catch (ex: IndexOutOfBoundsException) {
            // An out-of-range neighbour is only logged and the result stays true. Example:
            // currentIndex 0 with next false reads index -1, throws, and returns true.
            AppLogger.e("Impossible to access to selected event.")
            ex.printStackTrace()
        }

        return isAodAvailable
    }

    /**
     * Get the program following the current one from today's palinsesto.
     * @param item [RaiPlaySoundMediaItem]
     * @return program (Events) or null
     * */
    override fun getItemByPalinsesto(item: RaiPlaySoundMediaItem?): Events? {
        // This always uses today's schedule, whatever day the item belongs to.
        val res = getPalinsestoByDay.execute(
            apiHelper.getPalinsestoByDay(
                item?.channel?.scheduleUrl ?: "",
                DateTimeUtils.getToday()
            )
        )

        return if (res.isSuccessful) {
            val program: List<Events> = res.getValue().events
            // A null item or a blank interval makes calculateCurrentProgram fall back to the
            // program on air now.
            val currentProgram =
                calculateCurrentProgram(program, item?.timeInterval ?: "")

            val programIndex = program.indexOf(currentProgram)
            // When no current program is found, the first program of the day is returned.
            if (currentProgram == null) {
                //fall back to the first program of the day
                program.firstOrNull()
            } else {
                try {
                    // For the last program of the day this index is out of range, and the catch
                    // returns the current program itself.
                    program[programIndex + 1]
                } catch (ex: Exception) {
                    currentProgram
                }
            }
        } else null
    }

    /**
     * Filter the programs already started.
     * @return [List] of event
     * */
    private fun List<Events>.playablePalinsesto(): List<Events> {
        return filter { DateTimeUtils.dateToMillis(it.startDate) < Date().time }
    }

    /**
     * Calculate current program.
     * @param events current palinsesto
     * @param timeInterval id for programm
     * @return program (Events) or null
     * */
    private fun calculateCurrentProgram(
        events: List<Events>,
        timeInterval: String,
    ): Events? {
        // A non-blank timeInterval selects by exact match; a blank one selects by clock time. In
        // both cases the first match in list order wins.
        return if (timeInterval.isNotBlank()) {
            //check by time interval
            events.firstOrNull {
                it.timeInterval == timeInterval
            }
        } else {
            //check if now is in interval
            events.firstOrNull {
                // Both bounds are inclusive, and Date() is read again for each comparison, so
                // every event is checked against the clock at that moment.
                DateTimeUtils.dateToMillis(it.startDate) <= Date().time && Date().time <= DateTimeUtils.dateToMillis(
                    it.endDate
                )
            }
        }
    }

    /**
     * The builder uses contextDfp as it is at call time, which is why the live catalog updates it
     * first. Consent comes from canBeEnabled("rp_pubblicita_google") on the passed pui, while the
     * store URL comes from the injected playerUtilsInterface.
     */
    private fun getAdvInfoBuilder(
        advPlayerInfo: AdvPlayerInfo,
        context: Context,
        pui: PlayerUtilsInterface,
        mediaPathId: String
    ): AdvInfoBuilder = advPlayerInfo.contextDfp.buildAdvInfo(
        optin = pui.canBeEnabled("rp_pubblicita_google"),
        tcString = pui.getTCString(),
        aaid = commonSharePreference.loadAAID(),
        storeUrl = playerUtilsInterface.getStoreUrl(),
        context = context,
        versionName = versionName,
        mediaPathId = mediaPathId
    )

    /**
     * Send data to the PostLastPlayed api if the user is logged in.
     * @param item current [RaiPlaySoundMediaItem]
     * */
    private fun sendPostLastPlayed(item: RaiPlaySoundMediaItem) {
        val userLoggedState = isUserLogged.execute(Unit)
        // Only an OnSuccess state holding true sends the post. Any other login state skips it, and
        // the post's result is not read.
        if (userLoggedState is ResourceState.OnSuccess && userLoggedState.value) {
            postLastPlayed.execute(
                apiHelper.getLastPlayedPostUrl(
                    item.id,
                    item.programId
                )
            )
        }
    }
}
