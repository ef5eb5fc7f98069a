package it.evrinex.raiplaysound.player_core.media.service.exoplayer

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.ext.AppType
import it.evrinex.raiplaysound.player_core.media.service.MediaPlaybackService
import it.evrinex.raiplaysound.player_core.media.service.error.PlayerErrorHandler
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoMediaManager
import it.evrinex.raiplaysound.player_core.media.utils.ext.setGenericErrorPlaybackState
import org.koin.android.ext.android.get

class ExoPlayerPlaybackService: MediaPlaybackService() {
    private lateinit var currentPlayer:         Player
    private var startPosition:                  Long = 0
    private var lastErrorCode:                  Int = 0
    private lateinit var upTimeEventsHandler:   Handler
    private lateinit var raiTrackRunnable:      Runnable
    private lateinit var playerErrorHandler:    PlayerErrorHandler
    private inner class PlayerEventListener : Player.Listener {
        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            super.onPositionDiscontinuity(oldPosition, newPosition, reason)
            // Only an automatic move to a different item closes the previous one. The end event
            // goes to the item that just finished (the old index), not the current one.
            if(reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && oldPosition.mediaItemIndex != currentPlayer.currentMediaItemIndex){
                endEventPlayer(oldPosition.mediaItemIndex)
            }
            // Seeks made while an ad is playing are not reported.
            if(reason == Player.DISCONTINUITY_REASON_SEEK && !advPlayerInfo.isAdPlaying()) {
                sendMediaEvent(MediaAction.SEEK)
                sendSeek()
            }
        }
        override fun onTracksInfoChanged(tracksInfo: TracksInfo) {
            super.onTracksInfoChanged(tracksInfo)
            // An empty track list carries no new media, so the start events are sent only once
            // real tracks are known. startPosition is reset at that point for the new item.
            if(!tracksInfo.trackGroupInfos.isEmpty()) {
                startPosition = 0
                sendMediaEvent(MediaAction.INIT)
                sendMediaEvent(MediaAction.MEDIATYPE)
                sendMediaEvent(MediaAction.PLATFORM)
                if(!advPlayerInfo.isAdPlaying()) {
                    sendMediaEvent(MediaAction.START)
                    // Live catalogs skip both the periodic tracking runnable and START_AOD. For
                    // on-demand items the runnable first runs after 100 ms.
                    if(catalogType != "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG"){
                        upTimeEventsHandler.postDelayed(raiTrackRunnable, 100)
                        sendMediaEvent(MediaAction.START_AOD)
                    }
                }
            }
        }
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)

            val bundle = Bundle()
            // Each error code is handled only once in a row
            if(error.errorCode != lastErrorCode){
                // The code is stored before it is handled. A burst of identical errors is
                // therefore handled once, and the same code is handled again only after a
                // different code has arrived.
                lastErrorCode = error.errorCode
                AppLogger.e("SERVICE ERROR CODE ${error.errorCode}")
                when (error.errorCode) {
                    PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                        // The player is behind the live window.
                        AppLogger.e("SERVICE ERROR type PLAYER_ERROR_BEHIND_LIVE_WINDOW_EXCEPTION message ${error.message}")
                        with(currentPlayer){
                            // Jumping to the default position puts playback back inside the live
                            // window. prepare() is needed because a player error leaves ExoPlayer
                            // idle.
                            seekToDefaultPosition()
                            prepare()
                        }
                    }
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                        // A network connection could not be established.
                        if (!playerErrorHandler.isRunning())
                            playerErrorHandler.init(error.message ?: "", error.stackTraceToString(), error.errorCodeName)
                    }
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
                        // A (connect or read) operation timed out while using the network.
                        if (!playerErrorHandler.isRunning())
                            playerErrorHandler.init(error.message ?: "", error.stackTraceToString(), error.errorCodeName)
                    }
                    else -> {
                        // Any other error is sent to session clients as PLAYER_ERROR with its
                        // message, and is also tracked.
                        bundle.putString("ERROR_MESSAGE", error.message)
                        mediaSession.sendSessionEvent("PLAYER_ERROR", bundle)
                        trackErrorEvent(
                            error.message ?: "",
                            error.stackTraceToString(),
                            error.errorCodeName,
                            this@ExoPlayerPlaybackService::class.java.simpleName,
                        )
                    }
                }
            }
        }
    }
    private inner class ExoPlaybackPreparer : MediaSessionConnector.PlaybackPreparer {
        override fun onPrepareFromMediaId(mediaId:   String, playWhenReady:   Boolean, extras:   Bundle?){
            // Media-id preparation is handled only for the MOBILE app type. Other types ignore it.
            if(appType == AppType.MOBILE)
                loadForCar(mediaId)
        }
        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
            // Voice or search requests are honoured only on MOBILE while in car mode.
            if(appType == AppType.MOBILE && isCarMode) {
                // Plays the first search result, or reports an error when there is none
                if(
                    get<AutoMediaManager>().executeSearch(query)?.firstOrNull()?.let {
                        // The let result is null when the search returns null or no items. In that
                        // case the generic error state is shown.
                        loadAllAODCatalog(
                            it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "",
                            it.getString("PARENT_PATH_ID") ?: "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            false,
                            advPlayerInfo.contextDfp,
                            trackInfo = null
                        )
                    } == null
                ) mediaSession.setGenericErrorPlaybackState()
            }
        }
        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
            // Missing extras fall back to empty strings, false, or 0. AUTOPLAY and OLD_LOAD
            // instead default to true.
            val mediaId = extras?.getString("MEDIA_ID") ?: ""
            val mediaPathId = extras?.getString("MEDIA_PATH_ID") ?: ""
            val mediaImage = extras?.getString("MEDIA_IMAGE") ?: ""
            val parentId = extras?.getString("PARENT_ID") ?: ""
            val parentPathId = extras?.getString("PARENT_PATH_ID") ?: ""
            val parentName = extras?.getString("PARENT_NAME") ?: ""
            val parentType = extras?.getString("PARENT_TYPE") ?: ""
            val isForceUpdate = extras?.getBoolean("FORCE_UPDATE") ?: false
            val isAutoLoad = extras?.getBoolean("AUTOPLAY", true) ?: true
            val isOldLoad = extras?.getBoolean("OLD_LOAD", true) ?: true
            val position = extras?.getInt("POSITION_TO_START") ?: 0
            val sleepTimerType = extras?.getString("SLEEP_TIMER_TYPE") ?: ""
            // "1f" parses to 1.0 through toFloat. A non-numeric SPEED_TYPE would throw when the
            // speed command runs.
            val speedType = extras?.getString("SPEED_TYPE") ?: "1f"
            // An absent flag turns repeat off, just as false does.
            val repeatMode = if (extras?.getBoolean("REPEAT_MODE_ACTIVE") == true) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            // DAY defaults to today's date.
            val day = extras?.getString("DAY") ?: DateTimeUtils.getToday()
            val contextDfp = extras?.getParcelable<Dfp>("CONTEXT_DFP")
            val timeInterval = extras?.getString("TIME_INTERVAL_LIVE")
            val trackInfo = extras?.getParcelable<TrackInfo>("TRACK_INFO")

            when(command) {
                "it.evrinex.raiplaysound.playback.session.COMMAND.CHANGE_REPEAT_MODE_PLAYER" -> currentPlayer.repeatMode = repeatMode
                "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_NEXT_AOD" -> {
                    if (isCarMode)
                        // In car mode the next episode is resolved from the current item's
                        // program. Its image is passed only for the AOD catalog.
                        loadNewAOD(
                            true,
                            if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG") getCurrentMediaItem()?.displayImageUrl ?: "" else "",
                            getCurrentMediaItem()?.programId ?: "",
                            getCurrentMediaItem()?.programPathId ?: "",
                            getCurrentMediaItem()?.programName ?: "",
                            getCurrentMediaItem()?.programType ?: ""
                        )
                    else
                        loadNextItem(true)
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TOD_PREV_AOD" -> skipToPrevAOD()
                "it.evrinex.raiplaysound.playback.session.COMMAND.FAST_FORWARD_LIVE" -> fastForwardLive()
                "it.evrinex.raiplaysound.playback.session.COMMAND.REWIND_LIVE" -> rewindLive()
                "it.evrinex.raiplaysound.playback.session.COMMAND.RESTART_LIVE" -> restartLive()
                "it.evrinex.raiplaysound.playback.session.COMMAND.GO_TO_LIVE" -> goToLive()
                "it.evrinex.raiplaysound.playback.session.COMMAND.SEEK_TO_POS_LIVE" -> {
                    // A missing POSITION is passed on as -1.
                    val newPos = extras?.getLong("POSITION") ?: -1L
                    seekToPosLive(newPos)
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.STOP_SLEEP_TIMER" -> stopSleepTimer()
                "it.evrinex.raiplaysound.playback.session.COMMAND.START_SLEEP_TIMER" -> startSleepTimer(sleepTimerType)
                "it.evrinex.raiplaysound.playback.session.COMMAND.CHANGE_SPEED_PLAYER" -> currentPlayer.setPlaybackSpeed(speedType.toFloat())
                "it.evrinex.raiplaysound.playback.session.COMMAND.DESTROY_PLAYER" -> onDestroy()
                "it.evrinex.raiplaysound.playback.session.COMMAND.RESUME" -> if (!playerErrorHandler.isRunning()) playerErrorHandler.init()
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG" -> {
                    // Car mode always takes the full catalog load. Otherwise OLD_LOAD, which
                    // defaults to true, chooses between the full load and the local one.
                    if(isCarMode || isOldLoad)
                        loadAllAODCatalog(mediaId, mediaPathId,mediaImage,parentId,parentPathId,parentName,parentType, isForceUpdate, contextDfp, position, trackInfo, isAutoLoad)
                    else
                        loadLocalCatalog(mediaId, isForceUpdate, position,isAutoLoad)
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG" -> {
                    // These loaders take no Dfp argument, so the context Dfp is stored on
                    // advPlayerInfo before loading.
                    advPlayerInfo.contextDfp = contextDfp
                    loadAODPlaylistCatalog(mediaId, parentPathId, isForceUpdate)
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> loadPalinsestoAODCatalog(mediaId, mediaPathId, isForceUpdate, contextDfp, day)
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG" -> {
                    advPlayerInfo.contextDfp = contextDfp
                    loadOfflineCatalog(mediaId, parentPathId, isForceUpdate)
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> {
                    loadLiveCatalog(mediaId, isForceUpdate, false, contextDfp, position, timeInterval ?: "")
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.COMMAND_SKIP_ADV" -> imaService.notifyEnded()
                else -> return false
            }
            // Returning true marks the command as handled. Unknown commands return false so that
            // other receivers can take them.
            return true
        }
    }
}
