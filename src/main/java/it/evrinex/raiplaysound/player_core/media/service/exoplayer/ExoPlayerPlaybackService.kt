package it.evrinex.raiplaysound.player_core.media.service.exoplayer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.UpdateSeek
import it.evrinex.raiplaysound.player_core.media.service.MediaPlaybackService
import it.evrinex.raiplaysound.player_core.media.service.error.PlayerErrorHandler
import org.koin.android.ext.android.inject

class ExoPlayerPlaybackService : MediaPlaybackService() {

    private var exoPlayer: ExoPlayer? = null
    private var castPlayer: CastPlayer? = null
    private lateinit var currentPlayer: Player

    private var defaultDataSourceFactory: DefaultDataSource.Factory? = null
    private var contentItems: ConcatenatingMediaSource? = null
    private var mediaSessionConnector: MediaSessionConnector? = null
    private var telephonyManager: TelephonyManager? = null
    private val playerListener = PlayerEventListener()

    internal var isCasting = false
    private var isPlayingBeforeCall: Boolean = false

    // Initial window index where to launch the content
    internal var contentInitialWindowIndex = 0
    private var contentPlaybackPosition: Long = 0
    private var contentPlaybackDuration: Long = 0

    private val updateSeek by inject<UpdateSeek>()
    private val apiHelper: ApiHelperInterface by inject()
    private var startPosition = 0L

    private val firstMillisToChangeTrack = 3000L
    private var delta = 0L
    private var restartPosition = 0L

    private var lastErrorCode = -1

    private var liveCatalogError = false
    private var firstPlay = true

    private val phoneStateListener = object : PhoneStateListener() {

        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            callChangeStatFunc(state)
            super.onCallStateChanged(state, phoneNumber)
        }
    }

    /**
     * Only acts while the local ExoPlayer is current, so cast playback is never paused or resumed
     * by calls. currentPlayer must already be set, or the lateinit access throws.
     */
    internal fun callChangeStatFunc(state: Int) {
        when (state) {
            // Answering or placing a call clears the flag, so after an answered call IDLE does not
            // resume playback; only a ring that ends without being answered does.
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                if (currentPlayer is ExoPlayer) {
                    this.isPlayingBeforeCall = false
                    this.currentPlayer.pause()
                }
            }
            TelephonyManager.CALL_STATE_IDLE -> {
                if (currentPlayer is ExoPlayer) {
                    if (this.isPlayingBeforeCall) {
                        this.isPlayingBeforeCall = false
                        // Resume is posted 300 ms later on the main thread, where the player is
                        // driven, rather than running on the listener callback.
                        Handler(Looper.getMainLooper()).postDelayed({
                            this.currentPlayer.play()
                        }, 300)
                    }
                }
            }
            TelephonyManager.CALL_STATE_RINGING -> {
                if (currentPlayer is ExoPlayer) {
                    // Remember whether audio was playing before pausing, so IDLE resumes only what
                    // the ring interrupted.
                    this.isPlayingBeforeCall = this.currentPlayer.isPlaying
                    this.currentPlayer.pause()
                }
            }
        }
    }

    /**
     * Reschedules itself after each send, so it keeps running until its callbacks are removed from
     * handler.
     */
    private val updateSeekRunnable = Runnable {
        sendSeek()
        startUpdateSeekRunnable()
    }

    private fun startUpdateSeekRunnable() =
        handler.postDelayed(updateSeekRunnable, commonConfiguration?.seekInsertIntervalSeconds?.toLong() ?: 20000L)


    /**
     * The uptime, position and playhead runnables all post to this one handler.
     */
    private val upTimeEventsHandler = Handler(Looper.getMainLooper())


    private val upTimeEventRunnable = object : Runnable {
        override fun run() {
            sendMediaEvent(MediaAction.UPTIME)
            upTimeEventsHandler.postDelayed(this, commonConfiguration?.upTimeFrequencySec?.toLong() ?: 60000L)
        }
    }


    private val posEventRunnable = object : Runnable {
        override fun run() {
            sendMediaEvent(MediaAction.POS)
            upTimeEventsHandler.postDelayed(this, commonConfiguration?.posFrequencySec?.toLong() ?: 60000L)
        }
    }


    private val nielsenPlayHeadEventRunnable = object : Runnable {
        override fun run() {
            sendMediaEvent(MediaAction.PLAYHEAD_POS)
            // Fixed 1000 ms period, not taken from configuration.
            upTimeEventsHandler.postDelayed(this, 1000L)
        }
    }


    private val raiTrackRunnable = Runnable {
        sendMediaEvent(MediaAction.DECILE)
        scheduleNextDecile()
    }

    private val playerErrorHandler =
        PlayerErrorHandler(object : PlayerErrorHandler.PlayerErrorHandlerInterface {

            override fun isPlayerPlaying(): Boolean {
                return currentPlayer.isPlaying
            }

            override fun resumePlayer() {
                // prepare() comes before playWhenReady so a player left idle by the error can load
                // again and then start.
                currentPlayer.prepare()
                AppLogger.d(
                    "ExoPlayerPlaybackService: playerErrorHandlerInterface resumeplayer"
                )
                currentPlayer.playWhenReady = true
            }

            override fun notifyNetworkError(
                errorMessage: String,
                errorStack: String,
                errorType: String
            ) {
                // Stop first so no further error callbacks arrive while the session is told the
                // connection is gone.
                currentPlayer.stop()
                mediaSession.sendSessionEvent(
                    "PLAYER_ERROR_NO_CONNECTION",
                    Bundle.EMPTY
                )
                trackErrorEvent(
                    errorMessage,
                    errorStack,
                    errorType,
                    this@ExoPlayerPlaybackService::class.java.simpleName
                )
            }

        })

    private val currentPosRunnable = Runnable {
        val bundle = Bundle()
        val mediaMetadataCompact = getCurrentMediaItem()
        if (mediaMetadataCompact != null) {
            if (currentPlayer.isCurrentMediaItemLive) {
                val currentPosition = getNormalizedPosition()
                if (isPlaying().not()) {
                    // Grows by 200 on every tick spent paused during a live item.
                    delta += 200
                    bundle.putLong("POSITION", currentPosition)
                    mediaSession.sendSessionEvent(
                        "MEDIA_CURRENT_POSITION",
                        bundle
                    )

                } else {
                    // The first playing tick fixes the reference point; PLAY300 is then sent on
                    // each tick past it, e.g. start 10000 fires once the position exceeds 10300.
                    if (startPosition == 0L)
                        startPosition = currentPosition
                    if (!advPlayerInfo.isAdPlaying && startPosition + 300 < currentPosition)
                        sendMediaEvent(MediaAction.PLAY300)
                    if (checkCurrentProgram(mediaMetadataCompact)) {
                        liveCatalogError = false
                        // The program has ended: stop this loop and move to the next scheduled
                        // program. The return skips the reschedule at the bottom.
                        if (currentPosition > mediaMetadataCompact.programDuration) {
                            destroyCurrentPosRunnable()
                            changeProgramByPalinsesto(getCurrentMediaItem())
                            return@Runnable
                        }

                        bundle.putLong(
                            "POSITION",
                            currentPosition
                        )

                        mediaSession.sendSessionEvent(
                            "MEDIA_CURRENT_POSITION",
                            bundle
                        )
                        if (episodeEndSleepTimer) {
                            // For live the sleep timer fires 1000 ms before the program end, e.g.
                            // at 3599000 for a 3600000 duration.
                            if (currentPosition >= mediaMetadataCompact.programDuration - 1000L) {
                                sleepTimerFinishTask()
                            }
                        }
                    } else {

                        // An all-day live has no program boundary to check, so only the position
                        // is reported.
                        if (isAllDayLive(mediaMetadataCompact.programDuration)) {
                            bundle.putLong(
                                "POSITION",
                                currentPosition
                            )
                            mediaSession.sendSessionEvent(
                                "MEDIA_CURRENT_POSITION",
                                bundle
                            )
                        } else {
                            AppLogger.i("ERROR_MESSAGE: error in live program data, check the onAir.json file")
                            bundle.putString(
                                "ERROR_MESSAGE",
                                "error in live program data, check the onAir.json file"
                            )
                            mediaSession.sendSessionEvent(
                                "ERROR_LIVE_PROGRAM",
                                bundle
                            )
                            // Unlike the other branches, this one ends the loop; it is not
                            // rescheduled until something restarts it.
                            liveCatalogError = true
                            destroyCurrentPosRunnable()
                            return@Runnable
                        }
                    }
                }
            } else {
                val currentPosition =
                    if (currentPlayer.currentPosition <= getMediaDuration())
                        currentPlayer.currentPosition
                    else getMediaDuration()
                bundle.putLong(
                    "POSITION",
                    currentPosition
                )
                mediaSession.sendSessionEvent(
                    "MEDIA_CURRENT_POSITION",
                    bundle
                )
                if (episodeEndSleepTimer) {
                    if (currentPosition >= mediaMetadataCompact.duration) {
                        sleepTimerFinishTask()
                    }
                }
                if (!advPlayerInfo.isAdPlaying) {
                    if (startPosition + 300 < currentPosition)
                        sendMediaEvent(MediaAction.PLAY300)
                }
            }
        }
        // Reached even when no current item exists, so the loop keeps polling until an item
        // appears.
        startCurrentPosRunnable()
    }

    private val currentPosWSRunnable = Runnable {
        if (currentPlayer.isCurrentMediaItemLive) {
            val currentMediaItemIndex = currentPlayer.currentMediaItemIndex
            val currentTimeline = currentPlayer.currentTimeline
            val window = currentTimeline.getWindow(currentMediaItemIndex, Timeline.Window())
            val timestampOffset = window.windowStartTimeMs

            // Wall-clock position of the live stream, e.g. window start 5000000 plus position
            // 45000 gives 5045000.
            val currentPositionTS = timestampOffset + currentPlayer.currentPosition

            val bundle = Bundle()
            bundle.putLong(
                "POSITION_TIMESTAMP",
                currentPositionTS
            )

            mediaSession.sendSessionEvent(
                "MEDIA_CURRENT_POSITION_TS",
                bundle
            )

            // Rescheduled only while the item is live; a non-live item ends this loop.
            startCurrentPosWSRunnable()
        }
    }

    private val bufferedPosRunnable = Runnable {
        val bundle = Bundle()
        bundle.putLong(
            "POSITION",
            currentPlayer.bufferedPosition
        )
        mediaSession.sendSessionEvent(
            "MEDIA_BUFFERED_POSITION",
            bundle
        )
        // Reschedules unconditionally, live or not.
        startBufferedPosRunnable()
    }

    private val livePosRunnable = Runnable {
        val bundle = Bundle()
        val mediaMetadataCompact = getCurrentMediaItem()
        if (mediaMetadataCompact != null) {
            // All-day lives compute progress without a start time; scheduled programs measure from
            // programStartMS.
            var progress = if (isAllDayLive(mediaMetadataCompact.programDuration)) {
                DateTimeUtils.getProgressForLive()
            } else {
                DateTimeUtils.getProgressForLive(mediaMetadataCompact.programStartMS)
            }
            // Cap at the program length so the reported live position never overruns the program.
            if (progress > mediaMetadataCompact.programDuration) {
                bundle.putLong(
                    "POSITION",
                    mediaMetadataCompact.programDuration
                )
            } else {
                bundle.putLong(
                    "POSITION",
                    progress
                )
            }
            mediaSession.sendSessionEvent(
                "MEDIA_LIVE_POSITION",
                bundle
            )
        }

        startLivePosRunnable()
    }
}
