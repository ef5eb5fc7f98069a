package it.evrinex.raiplaysound.player_core.media.service.exoplayer

import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Player.STATE_BUFFERING
import com.google.android.exoplayer2.Player.STATE_ENDED
import com.google.android.exoplayer2.Player.STATE_READY
import com.google.android.exoplayer2.Timeline
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.event_bus.model.PlaybackStateChanged
import it.evrinex.raiplaysound.event_bus.model.PlayerPlaybackState
import it.evrinex.raiplaysound.player_core.media.service.MediaPlaybackService
import it.evrinex.raiplaysound.player_core.media.service.error.PlayerErrorHandler
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.utils.ext.toMediaItemInformation
import kotlinx.coroutines.launch

class ExoPlayerPlaybackService : MediaPlaybackService() {

    /**
     * Offset in ms behind the live edge applied on first play. It is 0 unless a live restart seek
     * was made.
     */
    private var delta: Long = 0
    private lateinit var currentPlayer: Player
    private val upTimeEventsHandler: Handler
    private val upTimeEventRunnable: Runnable
    private val posEventRunnable: Runnable
    private val raiTrackRunnable: Runnable
    private val nielsenPlayHeadEventRunnable: Runnable
    private var restartPosition = 0L
    private var firstPlay = false

    private val playerErrorHandler: PlayerErrorHandler


    /**
     * Treats the item as at the live edge when the position is at or past the window's default
     * position. Any exception from reading the timeline counts as not live.
     */
    private fun programIsInLiveState(): Boolean {
        val isLive: Boolean = try {
            var currentPos = currentPlayer.currentPosition.toLong()
            currentPos >= currentPlayer.currentTimeline.getWindow(
                currentPlayer.currentMediaItemIndex,
                Timeline.Window()
            ).defaultPositionMs
        } catch (ex: Exception) {
            false
        }
        return isLive
    }


    private fun sendPlaybackStateChangedEvent(
        state: PlayerPlaybackState,
        mediaMetadataCompact: RaiPlaySoundMediaItem
    ) {
        serviceScope.launch {
            playerEventBus.invokeEvent(

                PlaybackStateChanged(
                    state,
                    mediaInformation = mediaMetadataCompact.toMediaItemInformation(
                        catalogType
                    )
                )
            )
        }
    }

    /**
     * Intentionally a no-op for this player.
     */
    override fun updateContentInformation() {}


    private inner class PlayerEventListener() : Player.Listener {



        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            val bundle = Bundle()
            val mediaMetadataCompact = getCurrentMediaItem()
            if (isPlaying) {
                setNotificationPlayer()
                mediaMetadataCompact?.let {
                    sendPlaybackStateChangedEvent(
                        PlayerPlaybackState.PLAY,
                            it
                        )
                }
                // Runs once per load. It runs only on the first non-ad play, so an ad playing
                // first does not use up the one-time restart seek.
                if (firstPlay && !advPlayerInfo.isAdPlaying) {
                    firstPlay = false
                    delta = 0
                    if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") {
                        // Restart offset: jump to the live edge, then step back by
                        // restartPosition. Example: edge at 3,600,000 ms and restartPosition
                        // 600,000 gives a seek to 3,000,000, and delta becomes 600,000.
                        if (restartPosition != 0L) {
                            currentPlayer.seekToDefaultPosition()
                            val currentLiveShiftPos = currentPlayer.currentPosition - restartPosition
                            currentPlayer.seekTo(currentLiveShiftPos)
                            delta = restartPosition
                        }
                    }
                }
                // Runs on every live play, not only the first, so resuming can jump to live when
                // the program has left the DVR window.
                if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG")
                    checkCurrentLive()
                if (!advPlayerInfo.isAdPlaying)
                    sendMediaEvent(MediaAction.PLAY)
                sendWearableCommand("wearable_play")
                // Remove before posting so repeated play transitions never queue duplicate
                // runnables. The delay falls back to 60000 ms when the configuration or the field
                // is null.
                upTimeEventsHandler.removeCallbacks(upTimeEventRunnable)
                upTimeEventsHandler.postDelayed(
                    upTimeEventRunnable,
                    commonConfiguration?.upTimeFrequencySec?.toLong()
                        ?: 60000L
                )
                upTimeEventsHandler.removeCallbacks(posEventRunnable)
                upTimeEventsHandler.postDelayed(
                    posEventRunnable,
                    commonConfiguration?.posFrequencySec?.toLong()
                        ?: 60000L
                )
                // The playhead runnable is first posted 1000 ms after playback starts.
                upTimeEventsHandler.removeCallbacks(nielsenPlayHeadEventRunnable)
                upTimeEventsHandler.postDelayed(
                    nielsenPlayHeadEventRunnable,
                    1000
                )
                val isInLiveState = programIsInLiveState()

                bundle.putBoolean(
                    "MEDIA_IS_IN_LIVE_STATE",
                    isInLiveState
                )

                // Seek updates run only for non-live catalogs. They are restarted rather than
                // started, so only one instance runs.
                if ( catalogType != "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") {
                    destroyUpdateSeekRunnable()
                    startUpdateSeekRunnable()
                }
            } else {
                mediaMetadataCompact?.let {
                    sendPlaybackStateChangedEvent(
                        PlayerPlaybackState.PAUSE,
                            it
                        )
                }
                if (!advPlayerInfo.isAdPlaying)
                    sendMediaEvent(MediaAction.PAUSE)
                sendWearableCommand("wearable_pause")
                upTimeEventsHandler.removeCallbacks(upTimeEventRunnable)
                upTimeEventsHandler.removeCallbacks(posEventRunnable)
                upTimeEventsHandler.removeCallbacks(nielsenPlayHeadEventRunnable)
                bundle.putBoolean(
                    "MEDIA_IS_IN_LIVE_STATE",
                        false
                )
                destroyUpdateSeekRunnable()
                // The seek is not reported while buffering.
                if (currentPlayer.playbackState != STATE_BUFFERING) {
                    sendSeek()
                }

                // Below Android S, a pause in READY leaves foreground state. Passing false keeps
                // the notification shown.
                if (currentPlayer.playbackState == STATE_READY) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        stopForeground(false)
                        setForegroundService(false)
                    }
                }
            }
            // The live-state event is sent only for live items outside ads. It carries the value
            // set in whichever branch ran, which is always false on pause.
            if (!advPlayerInfo.isAdPlaying) {
                if (currentPlayer.isCurrentMediaItemLive) {
                    mediaSession.sendSessionEvent(
                        "MEDIA_LIVE_STATE_CHANGED",
                        bundle
                    )
                }
            }
        }

        /**
         * Jumps to live when the item is the current program and its start is no longer within the
         * DVR window.
         */
        private fun checkCurrentLive() {
            getCurrentMediaItem()?.let {
                if (this@ExoPlayerPlaybackService.checkCurrentProgram(it) &&
                    !DateTimeUtils.checkProgramInDvr(it.programStartMS))
                        goToLive()
            }
        }

        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)

            when (state) {
                STATE_BUFFERING, STATE_READY -> {
                    // On READY the error count is cleared. Every position runnable is stopped
                    // before the matching set is started, which avoids duplicates. Live items get
                    // the live runnable, plus the WS runnable when onAirService is set. Other
                    // items get the buffered-position runnable.
                    if (state == STATE_READY) {
                        playerErrorHandler.reset()
                        destroyCurrentPosRunnable()
                        destroyCurrentPosWSRunnable()
                        destroyLivePosRunnable()
                        destroyBufferedPosRunnable()
                        startCurrentPosRunnable()
                        if (currentPlayer.isCurrentMediaItemLive) {
                            startLivePosRunnable()
                            getCurrentMediaItem()?.let {
                                if (it.onAirService)
                                    startCurrentPosWSRunnable()
                            }
                        } else {
                            startBufferedPosRunnable()
                        }
                        val bundle = Bundle()
                        // Tells the session on every READY whether the playlist has a following
                        // item.
                        bundle.putBoolean("HAS_NEXT", currentPlayer.hasNextMediaItem())
                        mediaSession.sendSessionEvent(
                            "MEDIA_AOD_PLAYLIST_HAS_NEXT",
                            bundle
                        )
                        // While an ad plays, the IMA service is told about loaded and buffering
                        // states instead.
                        if (advPlayerInfo.isAdPlaying)
                            imaService.notifyLoaded()
                    }
                    else
                        if (advPlayerInfo.isAdPlaying)
                            imaService.notifyBuffering()
                }
                STATE_ENDED -> {
                    endEventPlayer(null)
                }
            }
        }

        /**
         * index null means the current item. All periodic runnables, including raiTrackRunnable,
         * are stopped before anything else.
         */
        private fun endEventPlayer(index: Int?) {
            destroyUpdateSeekRunnable()
            sendSeek()
            upTimeEventsHandler.removeCallbacks(upTimeEventRunnable)
            upTimeEventsHandler.removeCallbacks(posEventRunnable)
            upTimeEventsHandler.removeCallbacks(nielsenPlayHeadEventRunnable)
            upTimeEventsHandler.removeCallbacks(raiTrackRunnable)
            // End of an ad is passed to IMA. Content completion triggers EOF and the next item
            // only once all ads are done. Otherwise IMA is told the content completed.
            if (advPlayerInfo.isAdPlaying)
                imaService.notifyEnded()
            else
                if (imaService.isAllAdsCompleted) {
                    index?.let {
                        val currentMediaItem = getCurrentMediaItem(index)
                        sendMediaEvent(
                            MediaAction.EOF,
                            currentMediaItem
                        )
                        // In car mode the next AOD gets the image only for the AOD catalog.
                        // Missing fields are sent as empty strings.
                        if (isCarMode()) {
                            loadNextAOD(
                                index,
                                if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG") getCurrentMediaItem()?.displayImageUrl
                                    ?: "" else "",
                                currentMediaItem?.programId ?: "",
                                currentMediaItem?.programPathId ?: "",
                                currentMediaItem?.programName ?: "",
                                currentMediaItem?.programType ?: ""
                            )
                        } else
                            loadNextItem(true, index)
                    } ?: run {
                        sendMediaEvent(
                            MediaAction.EOF
                        )
                        if (isCarMode()) {
                            loadNewAOD(
                                true,
                                if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG") getCurrentMediaItem()?.displayImageUrl
                                    ?: "" else "",
                                getCurrentMediaItem()?.programId ?: "",
                                getCurrentMediaItem()?.programPathId ?: "",
                                getCurrentMediaItem()?.programName ?: "",
                                getCurrentMediaItem()?.programType ?: ""
                            )
                        } else
                            loadNextItem(true)
                    }
                } else
                    imaService.notifyContentCompleted()
        }

    }

}
