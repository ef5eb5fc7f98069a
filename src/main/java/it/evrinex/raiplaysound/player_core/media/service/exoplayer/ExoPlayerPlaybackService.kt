/*
 * Plays audio for the media session on either a local ExoPlayer or a Cast player, and moves
 * playback from one to the other when a Cast session appears or disappears. Catalog items held in
 * mediaSource are built into ExoPlayer media sources, streamed or read from the download cache. An
 * ad requested through imaService can play first, and the content playlist is kept aside until the
 * ad ends. While media plays, self-rescheduling runnables on two main-looper handlers publish
 * current, buffered and live positions and analytics events; READY and play events start them, and
 * pause, end, stop and release remove them. Live playback tracks delta, the distance behind the
 * live edge, which the rewind, fast-forward, go-to-live and seek-to-position paths keep
 * consistent, while session commands, queue navigation, Android Auto preparation, phone calls and
 * wearable messages all end in the same player methods.
 */
package it.evrinex.raiplaysound.player_core.media.service.exoplayer

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Player.STATE_BUFFERING
import com.google.android.exoplayer2.Player.STATE_ENDED
import com.google.android.exoplayer2.Player.STATE_READY
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.analytics.utils.ifBlank
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.ext.AppType
import it.evrinex.raiplaysound.core.utils.ext.toUri
import it.evrinex.raiplaysound.event_bus.model.PlaybackStateChanged
import it.evrinex.raiplaysound.event_bus.model.PlayerPlaybackState
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.UpdateSeek
import it.evrinex.raiplaysound.player_core.media.service.MediaPlaybackService
import it.evrinex.raiplaysound.player_core.media.service.error.PlayerErrorHandler
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.mapToMediaItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.toExoMediaItem
import it.evrinex.raiplaysound.player_core.media.service.notification.RaiPlayerNotificationInfo
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoMediaManager
import it.evrinex.raiplaysound.player_core.media.service.service_auto.FastFowardLiveProvider
import it.evrinex.raiplaysound.player_core.media.service.service_auto.FastFowardProvider
import it.evrinex.raiplaysound.player_core.media.service.service_auto.GoToLiveProvider
import it.evrinex.raiplaysound.player_core.media.service.service_auto.RewindLiveProvider
import it.evrinex.raiplaysound.player_core.media.service.service_auto.RewindProvider
import it.evrinex.raiplaysound.player_core.media.service.service_auto.SkipNextProvider
import it.evrinex.raiplaysound.player_core.media.utils.constants.MediaPlaybackConstants
import it.evrinex.raiplaysound.player_core.media.utils.Utility
import it.evrinex.raiplaysound.player_core.media.utils.ext.mapToAdvMetadata
import it.evrinex.raiplaysound.player_core.media.utils.ext.setGenericErrorPlaybackState
import it.evrinex.raiplaysound.player_core.media.utils.ext.setMediaIdPlaybackState
import it.evrinex.raiplaysound.player_core.media.utils.ext.setReservedSlotSkipNext
import it.evrinex.raiplaysound.player_core.media.utils.ext.toExoMediaItem
import it.evrinex.raiplaysound.player_core.media.utils.ext.toMediaItem
import it.evrinex.raiplaysound.player_core.media.utils.ext.toMediaItemInformation
import it.evrinex.raiplaysound.player_core.media.utils.inferContentType
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

/**
 * Supplies the player-specific half of MediaPlaybackService. initializePlayer must run before any
 * other method here, because it assigns handler, defaultDataSourceFactory and the lateinit
 * currentPlayer that almost every method reads. initializeMediaSessionConnector must follow it for
 * the same reason.
 */
class ExoPlayerPlaybackService : MediaPlaybackService() {

    /**
     * Local player, built in initializePlayer with playerListener attached; it stays null only
     * until that call.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Stays null when Cast is not available on the device or CastContext could not be obtained, so
     * every cast path checks for null first.
     */
    private var castPlayer: CastPlayer? = null
    /**
     * The player that receives every command: exoPlayer or castPlayer. switchToPlayer reassigns
     * it, and identity comparisons against exoPlayer decide which branch a method takes.
     */
    private lateinit var currentPlayer: Player

    private lateinit var defaultDataSourceFactory: DefaultDataSource.Factory
    /**
     * Content playlist kept apart from the player, so that after an ad has replaced the player's
     * source, resumeContentAfterAdv can set it back. It stays null until a playlist has been
     * prepared on the local player.
     */
    private var contentItems: ConcatenatingMediaSource? = null
    private lateinit var mediaSessionConnector: MediaSessionConnector
    /**
     * Obtained in initializePlayer; releasePlayer uses it to stop listening for call states.
     */
    private var telephonyManager: TelephonyManager? = null
    /**
     * One listener instance is attached to both players, so events from the local player and from
     * the Cast player reach the same handling code.
     */
    private val playerListener = PlayerEventListener()

    /**
     * Set by the Cast session listener and reported to the notification through
     * getRaiPlayerNotificationInfo.
     */
    internal var isCasting = false
    /**
     * Set when the phone starts ringing to whether playback was running, and read when the call
     * state returns to idle to decide whether to resume.
     */
    private var isPlayingBeforeCall: Boolean = false

    // Initial window index where to launch the content
    internal var contentInitialWindowIndex = 0
    /**
     * Position in milliseconds at which content starts or resumes after an ad;
     * resumeContentAfterAdv seeks to it and playerContentPosition returns it.
     */
    private var contentPlaybackPosition: Long = 0
    private var contentPlaybackDuration: Long = 0

    private val updateSeek by inject<UpdateSeek>()
    private val apiHelper: ApiHelperInterface by inject()
    /**
     * Baseline for the PLAY300 analytics event, which fires once playback is more than 300 ms past
     * it. preparePlaylist sets it to the requested start position, onTracksChanged resets it to 0,
     * and the live branch of currentPosRunnable fills it on the first playing tick.
     */
    private var startPosition = 0L

    /**
     * Threshold in milliseconds for the previous-track commands: within the first 3000 ms they go
     * to the previous item, and after that they restart the current one.
     */
    private val firstMillisToChangeTrack = 3000L
    /**
     * Milliseconds the live playback lies behind the live edge. getNormalizedPosition subtracts it
     * from the program's wall-clock progress. rewindLive adds to it, fastForwardLive subtracts
     * from it, and goToLive, the first play, and a Cast session reset it to 0.
     */
    private var delta = 0L
    /**
     * Requested live offset from the live edge, applied once on the first non-ad play by seeking
     * back that many milliseconds.
     */
    private var restartPosition = 0L

    /**
     * Code of the last handled PlaybackException; -1 means none, and onPlaybackStateChanged sets
     * it back to -1 when the player reaches READY.
     */
    private var lastErrorCode = -1

    /**
     * True once the live program data has failed the checks in currentPosRunnable; the flag is
     * reported in the notification info.
     */
    private var liveCatalogError = false
    /**
     * True from preparePlaylist until the first time content (not an ad) starts playing; it gates
     * the one-time delta reset and the live restart seek in onIsPlayingChanged.
     */
    private var firstPlay = true

    /**
     * Receives call states on the legacy telephony API. On API 31 and above the TelephonyCallback
     * wrapper registered in initializePlayer calls this same listener, so both routes end in
     * callChangeStatFunc.
     */
    private val phoneStateListener = object : PhoneStateListener() {

        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            callChangeStatFunc(state)
            super.onCallStateChanged(state, phoneNumber)
        }
    }

    /**
     * Pauses the local player for phone calls and resumes it only after a ringing call that was
     * never answered. Trace: ringing while playing sets the flag to true and pauses; rejecting the
     * call gives IDLE, and play resumes after 300 ms. Answering gives OFFHOOK, which clears the
     * flag, so the following IDLE does not resume. Cast playback is left alone because CastPlayer
     * is not an ExoPlayer.
     */
    internal fun callChangeStatFunc(state: Int) {
        when (state) {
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
                        // The resume is posted 300 ms later on the main looper rather than issued
                        // at once.
                        Handler(Looper.getMainLooper()).postDelayed({
                            this.currentPlayer.play()
                        }, 300)
                    }
                }
            }
            TelephonyManager.CALL_STATE_RINGING -> {
                if (currentPlayer is ExoPlayer) {
                    this.isPlayingBeforeCall = this.currentPlayer.isPlaying
                    this.currentPlayer.pause()
                }
            }
        }
    }

    /**
     * Reports the playback position to the server and schedules itself again. The value from
     * commonConfiguration is passed to postDelayed as it is, and 20000 ms is used when there is no
     * configuration. onIsPlayingChanged starts the loop only for non-live catalogs and removes it
     * on pause.
     */
    private val updateSeekRunnable = Runnable {
        sendSeek()
        startUpdateSeekRunnable()
    }

    private fun startUpdateSeekRunnable(): Boolean =
        handler.postDelayed(updateSeekRunnable, commonConfiguration?.getSeekInsertIntervalSeconds()?.toLong() ?: 20000L)


    /**
     * Separate main-looper handler for the analytics runnables, so they can be removed without
     * touching the position runnables posted on handler.
     */
    private val upTimeEventsHandler = Handler(Looper.getMainLooper())


    /**
     * Sends the UPTIME event and posts itself again after the configured interval, or 60000 ms by
     * default, until onIsPlayingChanged or endEventPlayer removes it.
     */
    private val upTimeEventRunnable = object : Runnable {
        override fun run() {
            sendMediaEvent(MediaAction.UPTIME)
            upTimeEventsHandler.postDelayed(this, commonConfiguration?.getUpTimeFrequencySec()?.toLong() ?: 60000L)
        }
    }


    /**
     * Same loop for the POS event, with its own configured interval and the same 60000 ms default.
     */
    private val posEventRunnable = object : Runnable {
        override fun run() {
            sendMediaEvent(MediaAction.POS)
            upTimeEventsHandler.postDelayed(this, commonConfiguration?.getPosFrequencySec()?.toLong() ?: 60000L)
        }
    }


    /**
     * Sends the PLAYHEAD_POS event once a second while playing; it is removed on pause and at the
     * end of an item.
     */
    private val nielsenPlayHeadEventRunnable = object : Runnable {
        override fun run() {
            sendMediaEvent(MediaAction.PLAYHEAD_POS)
            upTimeEventsHandler.postDelayed(this, 1000L)
        }
    }


    /**
     * Sends one DECILE event and schedules the next one through scheduleNextDecile;
     * onTracksChanged starts the chain for non-live content.
     */
    private val raiTrackRunnable = Runnable {
        sendMediaEvent(MediaAction.DECILE)
        scheduleNextDecile()
    }

    /**
     * Retry logic for network failures. It asks the service whether the player is playing,
     * re-prepares the player to retry, and, when it gives up, stops playback and reports
     * PLAYER_ERROR_NO_CONNECTION together with an error-tracking event.
     */
    private val playerErrorHandler =
        PlayerErrorHandler(object : PlayerErrorHandler.PlayerErrorHandlerInterface {

            override fun isPlayerPlaying(): Boolean {
                return currentPlayer.isPlaying
            }

            override fun resumePlayer() {
                // After a playback error the player is idle, so prepare is needed before
                // playWhenReady can resume it.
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
                // The player is stopped before the session event is sent, so controllers receive
                // the no-connection event with playback already halted.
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

    /**
     * Runs every 200 ms and publishes MEDIA_CURRENT_POSITION. For live items the position is
     * program-relative (getNormalizedPosition) and is checked against the program data; for
     * on-demand items it is the player position clamped to getMediaDuration. Every path ends by
     * rescheduling itself, except the two live branches that return early, which leave the loop
     * stopped until the next READY state restarts it.
     */
    private val currentPosRunnable = Runnable {
        val bundle = Bundle()
        val mediaMetadataCompact = getCurrentMediaItem()
        if (mediaMetadataCompact != null) {
            if (currentPlayer.isCurrentMediaItemLive) {
                val currentPosition = getNormalizedPosition()
                if (isPlaying().not()) {
                    // While a live stream is paused the live edge keeps moving, so the distance
                    // behind it grows by the 200 ms period of this runnable on every tick.
                    delta += 200
                    bundle.putLong("POSITION", currentPosition)
                    mediaSession.sendSessionEvent(
                        "MEDIA_CURRENT_POSITION",
                        bundle
                    )

                } else {
                    // For live items the PLAY300 baseline is taken from the first tick on which
                    // playback is running.
                    if (startPosition == 0L)
                        startPosition = currentPosition
                    // The condition is checked on every tick. Once the position is more than 300
                    // ms past startPosition, PLAY300 is sent on this tick, and never while an ad
                    // is playing.
                    if (!advPlayerInfo.isAdPlaying && startPosition + 300 < currentPosition)
                        sendMediaEvent(MediaAction.PLAY300)
                    // checkCurrentProgram accepts the program only with a positive duration no
                    // longer than the maximum and a set end time.
                    if (checkCurrentProgram(mediaMetadataCompact)) {
                        liveCatalogError = false
                        // Example: programDuration 3,600,000 and a normalized position of
                        // 3,600,200 means the program has ended. The loop is stopped and the next
                        // program is loaded from the schedule, and returning skips the reschedule
                        // at the bottom.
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
                        // With the episode-end sleep timer active, the timer finishes once the
                        // position is within the last 1000 ms of the program.
                        if (getEpisodeEndSleepTimer()) {
                            if (currentPosition >= mediaMetadataCompact.programDuration - 1000L) {
                                sleepTimerFinishTask()
                            }
                        }
                    } else {

                        // Program data that fails the checks is still accepted for an all-day live
                        // channel, which only publishes its position.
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
                            // Any other live item with bad program data reports
                            // ERROR_LIVE_PROGRAM, flags liveCatalogError for the notification, and
                            // stops the loop.
                            AppLogger.i("ERROR_MESSAGE: error in live program data, check the onAir.json file")
                            bundle.putString(
                                "ERROR_MESSAGE",
                                "error in live program data, check the onAir.json file"
                            )
                            mediaSession.sendSessionEvent(
                                "ERROR_LIVE_PROGRAM",
                                bundle
                            )
                            liveCatalogError = true
                            destroyCurrentPosRunnable()
                            return@Runnable
                        }
                    }
                }
            } else {
                // Clamp example: a position of 125,000 against a duration of 120,000 publishes
                // 120,000. During an ad, getMediaDuration supplies the ad's duration instead.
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
                // For on-demand items the episode-end sleep timer compares the position with the
                // item's own duration rather than a program duration.
                if (getEpisodeEndSleepTimer()) {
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
        // Also reached when there is no current item, so the loop keeps polling until the player
        // has one.
        startCurrentPosRunnable()
    }

    /**
     * For live items only, publishes the absolute stream timestamp: windowStartTimeMs plus the
     * player position. For example, a window start of 5,000,000 and a position of 90,000 give
     * 5,090,000. The runnable stops rescheduling as soon as the current item is no longer live,
     * and the READY handler starts it only for items flagged onAirService.
     */
    private val currentPosWSRunnable = Runnable {
        if (currentPlayer.isCurrentMediaItemLive) {
            val currentMediaItemIndex = currentPlayer.currentMediaItemIndex
            val currentTimeline = currentPlayer.currentTimeline
            val window = currentTimeline.getWindow(currentMediaItemIndex, Timeline.Window())
            val timestampOffset = window.windowStartTimeMs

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

            startCurrentPosWSRunnable()
        }
    }

    /**
     * Publishes the buffered position every 200 ms; the READY handler starts it only for non-live
     * items.
     */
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
        startBufferedPosRunnable()
    }

    /**
     * Publishes the live edge's position inside the current program every 100 ms, taken from the
     * wall clock rather than the player, and clamped to programDuration. Example: progress
     * 3,700,000 against a duration of 3,600,000 publishes 3,600,000. The loop keeps rescheduling
     * even when there is no current item.
     */
    private val livePosRunnable = Runnable {
        val bundle = Bundle()
        val mediaMetadataCompact = getCurrentMediaItem()
        if (mediaMetadataCompact != null) {
            // An all-day live channel measures progress without a program start; any other program
            // measures it from programStartMS.
            var progress = if (isAllDayLive(mediaMetadataCompact.programDuration)) {
                DateTimeUtils.getProgressForLive()
            } else {
                DateTimeUtils.getProgressForLive(mediaMetadataCompact.programStartMS)
            }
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

    private fun destroyUpdateSeekRunnable() {
        handler.removeCallbacks(updateSeekRunnable)
    }

    /**
     * Delay of duration / 10 / 2, that is one twentieth of the duration: an item of 600,000 ms
     * reschedules every 30,000 ms. Only the local player is read, so nothing is scheduled while
     * casting.
     */
    private fun scheduleNextDecile() {
        exoPlayer?.let {
            val tenPercentDuration = it.duration / 10
            upTimeEventsHandler.postDelayed(
                raiTrackRunnable,
                tenPercentDuration / 2
            )
        }
    }

    /**
     * The notification manager is given the player on a coroutine on the main dispatcher.
     */
    override fun setNotificationPlayer() {
        CoroutineScope(Dispatchers.Main).launch {
            getRaiPlayerNotificationManager()?.setPlayer(currentPlayer)
        }
    }

    override fun hideNotification() {
        getRaiPlayerNotificationManager()?.hideNotification()
    }

    /**
     * Order matters: handler is created first because every position runnable posts to it. The
     * local player is built with media audio attributes and automatic audio-focus handling (the
     * true argument), and pauses when audio becomes noisy. The Cast player is built if possible,
     * and the starting player is then chosen. Call-state listening is registered last.
     */
    override fun initializePlayer() {
        handler = Handler(mainLooper)

        val audioAttributes : AudioAttributes  = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()

        defaultDataSourceFactory =  DefaultDataSource.Factory(this)
        exoPlayer = ExoPlayer.Builder(this)
            .build().apply {

                setAudioAttributes(audioAttributes, true)
                setHandleAudioBecomingNoisy(true)
                addListener(playerListener)
            }

        // getSharedInstance can throw when the Cast framework cannot be initialised; both that
        // failure and an unavailable Cast leave castPlayer null, so playback goes local.
        castPlayer = try {
            if (playerUtilsInterface.isCastAvailable()) {
                CastContext.getSharedInstance(this).let {
                    CastPlayer(it, CustomConverter()).apply {
                        setSessionAvailabilityListener(MyCastSessionAvailabilityListener())
                        addListener(playerListener)
                    }
                }
            } else {
                AppLogger.d("CastPlayer: Cast is not available on this device. Cast session unavailable")
                null
            }
        } catch (e: Exception) {
            AppLogger.d("CastPlayer: Cast is not available on this device. Exception thrown when attempting to obtain CastContext. " + e.message)
            null
        }

        // Playback starts on the Cast player only when a Cast session already exists at start-up;
        // otherwise it starts on the local player.
        currentPlayer =
            if (castPlayer != null && castPlayer!!.isCastSessionAvailable) castPlayer!! else exoPlayer!!


        // Listen for phone interruptions
        telephonyManager = this.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // On API 31 and above, call states are observed only when READ_PHONE_STATE is granted;
        // without the permission calls do not pause playback. Older versions use the deprecated
        // listen API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                telephonyManager?.registerTelephonyCallback(
                    baseContext.mainExecutor, Utility.getTelephonyCallBackListener { state ->
                        phoneStateListener.onCallStateChanged(state, null)
                    }
                )
            }
        } else {
            @Suppress("DEPRECATION")
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    /**
     * Reports the playback position to the server. Player values are read on the calling thread
     * before the work moves to a background coroutine. The report is sent only for a logged-in
     * user, outside ads, and for on-demand, playlist or offline catalogs. Position and duration go
     * in whole seconds after clamping: a position of 125,400 with a duration of 120,000 becomes
     * 120,000 and is sent as 120.
     */
    private fun sendSeek() {
        val realSeekPosition = currentPlayer.currentPosition
        val seekDuration = currentPlayer.duration
        val mediaId = getCurrentMediaItemPlayedId()
        val item = getCurrentMediaItem()

        CoroutineScope(Dispatchers.Default).launch {
                val validCatalogTypes = listOf(
                    "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",
                    "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG",
                    "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG"
                )
                // Any result that is not OnSuccess skips the update without an error.
                val isLogged = isUserLogged.execute(Unit)
                (isLogged as? ResourceState.OnSuccess<Boolean>)?.let {
                if (it.value && !advPlayerInfo.isAdPlaying && validCatalogTypes.contains(catalogType)) {
                    val seekPosition =
                        if (realSeekPosition >= seekDuration) seekDuration else realSeekPosition

                    // The seek URL uses contextSeekId, or programId when that is blank. The final
                    // flag is true only for the offline catalog.
                    updateSeek.execute(
                        UpdateSeek.Params(
                            apiHelper.updateSeekUrl(
                                mediaId ?: "",
                                item?.contextSeekId.ifBlank { item?.programId.orEmpty() }
                            ),
                            seekPosition.toInt() / 1000,
                            seekDuration.toInt() / 1000,
                            mediaId ?: "",
                            item?.pathId ?: "",
                            item?.programId ?: "",
                            item?.programPathId ?: "",
                            catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG"
                        )
                    )
                }
            }
        }
    }

    /**
     * The position and seek runnables are cancelled before the player is cleared, so none of them
     * publishes from an empty player. The player is stopped and its items are cleared but it is
     * not released, so it can be prepared again.
     */
    override fun stopPlayer() {
        destroyCurrentPosRunnable()
        destroyCurrentPosWSRunnable()
        destroyBufferedPosRunnable()
        destroyLivePosRunnable()
        destroyUpdateSeekRunnable()
        currentPlayer.apply{
            stop()
            clearMediaItems()
        }
    }

    /**
     * An identity check: it is true only while the Cast player is the active one.
     */
    override fun isCastState(): Boolean {
        return currentPlayer == castPlayer
    }

    /**
     * Rebuilds the playlist around mediaId at the given position. An unknown id sends
     * PLAYER_ERROR_MEDIA_ID_NOT_FOUND. On the local player the content source is stored in
     * contentItems with its start index and position; it then either requests an ad, to be
     * followed later by resumeContentAfterAdv, or plays at once. On Cast the whole list is sent as
     * MediaItems.
     */
    override fun updateMediaItemsAndSeek(mediaId: String, playbackPosition: Long, playAdv: Boolean) {
        val playedItem = mediaSource.firstOrNull { it.id == mediaId }

        if (playedItem == null) {
            mediaSession.sendSessionEvent("PLAYER_ERROR_MEDIA_ID_NOT_FOUND", null)
        } else {
            if (currentPlayer == exoPlayer) {
                val mediaItems = mediaSource.toList()
                contentInitialWindowIndex = mediaItems.indexOf(playedItem)
                contentPlaybackPosition = playbackPosition

                releaseAds()

                contentItems = toConcatenatingMediaSource(mediaItems)

                // Update state
                mediaSession.setMediaIdPlaybackState(playedItem.id)
                mediaSession.setReservedSlotSkipNext(catalogType)
                // The ad URL is taken from the item being started, not from the first item of the
                // list.
                val advUri = mediaItems[contentInitialWindowIndex].advUri

                if (advUri.isNotBlank() && playAdv) {
                    val advUrl = checkAdvUrl(advUri)
                    AppLogger.d("AdvUrl -------> $advUrl")
                    imaService.requestAds(advUrl)
                } else {
                    exoPlayer?.apply {
                        setMediaSource(contentItems!!)
                        prepare()
                        // Items without a media source are left out of the concatenated source, so
                        // the window count can be smaller than the list. An index past the end
                        // falls back to seeking inside the current window.
                        if (contentInitialWindowIndex < this.mediaItemCount)
                            seekTo(contentInitialWindowIndex, contentPlaybackPosition)
                        else seekTo(contentPlaybackPosition)
                        playWhenReady = true
                    }
                }
            } else { // Handle playing on a Cast device
                castPlayer?.apply {
                    val items = mediaSource.map { it.toMediaItem(catalogType) }
                    // Live catalogs are sent to Cast without a start index or position; every
                    // other catalog starts at the chosen item and position.
                    if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG")
                        setMediaItems(items)
                    else setMediaItems(items, mediaSource.toList().indexOf(playedItem), playbackPosition)
                    this.repeatMode = Player.REPEAT_MODE_OFF
                    playWhenReady = playWhenReady
                }
            }
        }
    }


    /**
     * Cancels the position and seek runnables, stops call-state listening with the API that
     * matches the OS version, and then releases the active player on the main dispatcher after
     * detaching the shared listener.
     */
    override fun releasePlayer() {
        destroyCurrentPosRunnable()
        destroyCurrentPosWSRunnable()
        destroyBufferedPosRunnable()
        destroyLivePosRunnable()
        destroyUpdateSeekRunnable()
        telephonyManager?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                telephonyManager?.unregisterTelephonyCallback(
                    Utility.getTelephonyCallBackListener { state ->
                        phoneStateListener.onCallStateChanged(state, null)
                    }
                )
            } else {
                @Suppress("DEPRECATION")
                telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            currentPlayer.apply{
                playWhenReady = false
                removeListener(playerListener)
                release()
            }
        }
    }

    /**
     * Must run after initializePlayer because it reads currentPlayer. Session prepare requests and
     * custom commands go to ExoPlaybackPreparer, and skip and queue requests go to
     * ExoQueueNavigator; switchToPlayer later points the connector at the new player.
     */
    override fun initializeMediaSessionConnector() {
        mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
            setPlayer(currentPlayer)

            setPlaybackPreparer(ExoPlaybackPreparer())

            setQueueNavigator(ExoQueueNavigator(mediaSession))
        }
    }

    /**
     * Items for which no source can be built are skipped, so window indices can drift from list
     * indices. Example: five items where the second has no download give four sources, and list
     * item 3 plays as window 2.
     */
    private fun toConcatenatingMediaSource(metaDataList: List<RaiPlaySoundMediaItem>): ConcatenatingMediaSource {
        val mediaSources = ConcatenatingMediaSource()
        for (metadata in metaDataList) {
            val mediaSource = createMediaSource(metadata)
            if (mediaSource != null) {
                mediaSources.addMediaSource(mediaSource)
            }
        }
        return mediaSources
    }

    /**
     * TV builds always stream from the item's URI. On mobile an item streams when it has a
     * mediaPolisUrl and is not in the middle of downloading; otherwise the download tracker's
     * media item is played through the shared SimpleCache. A null write sink leaves that cache
     * read-only. The result is null when the tracker has no media item for the id.
     */
    private fun createMediaSource(metadata: RaiPlaySoundMediaItem): MediaSource? {
        var mediaSource:MediaSource? =null
        if(appType==AppType.TV) {
            val mediaItem = metadata.toExoMediaItem()
            mediaSource = createMediaSource(
                mediaItem, metadata.mediaUri, defaultDataSourceFactory
            )
        } else {
            val downloadTracker = get<RaiDownloadTracker>()
            if (!metadata.mediaPolisUrl.isNullOrBlank() && metadata.downloadStatus != Download.STATE_DOWNLOADING.toLong()) {
                val mediaItem = metadata.toExoMediaItem()
                mediaSource = createMediaSource(
                    mediaItem, metadata.mediaUri, defaultDataSourceFactory
                )
            } else {
                val mediaItem = downloadTracker.getMediaItem(metadata.id)
                mediaItem?.let {
                    val downloadItem = downloadTracker.getDownloadItem(metadata.id)
                    // The downloadable URL only decides which source factory is used; the bytes
                    // come from the cache data source.
                    val uri = downloadItem?.downloadableUrl ?: ""
                    val cacheDataSourceFactory = CacheDataSource.Factory()
                        .setCache(get<SimpleCache>())
                        .setUpstreamDataSourceFactory(defaultDataSourceFactory)
                        .setCacheWriteDataSinkFactory(null)
                    mediaSource = createMediaSource(it, uri, cacheDataSourceFactory)
                }
            }
        }
        return mediaSource
    }

    /**
     * The factory is chosen from the type inferred from the URI string: HLS, SmoothStreaming or
     * DASH, and progressive for anything else.
     */
    private fun createMediaSource(
        mediaItem: MediaItem,
        mediaUri: String,
        dataSourceFactory: DataSource.Factory
    ): MediaSource {
        return when (inferContentType(mediaUri)) {
            "TYPE_HLS" -> HlsMediaSource.Factory(dataSourceFactory)
            "TYPE_SS" ->
                SsMediaSource.Factory(dataSourceFactory)

            "TYPE_DASH" ->
                DashMediaSource.Factory(dataSourceFactory)

            else -> ProgressiveMediaSource.Factory(dataSourceFactory)
        }.createMediaSource(mediaItem)
    }

    /**
     * Waits until mediaSource is ready, then looks up mediaId and sends
     * PLAYER_ERROR_MEDIA_ID_NOT_FOUND when it is missing. Offline playback on mobile drops every
     * item that has not finished downloading and uses the locally stored resume point instead of
     * the given position, before the playlist is prepared with ads enabled.
     */
    override fun playMediaItem(mediaId: String, playbackPosition: Long, autoplay: Boolean) {
        mediaSource.whenReady {
            val itemToPlay =
                mediaSource.find { it.id == mediaId }
            if (itemToPlay == null) {
                mediaSession.sendSessionEvent("PLAYER_ERROR_MEDIA_ID_NOT_FOUND", null)
            } else {
                var playbackPositionMillis = playbackPosition
                if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG" &&  appType == AppType.MOBILE) {
                    val downloadTracker = get<RaiDownloadTracker>()
                    // The loop walks a copy made by toList, so removing items from mediaSource
                    // does not change the sequence being iterated.
                    mediaSource.toList().forEach {
                        if (!downloadTracker.isDownloaded(it.id))
                            mediaSource.removeItem(it)
                    }
                    // getLocalSeeks works in seconds; a stored value of 42 starts playback at
                    // 42,000 ms.
                    playbackPositionMillis = getLocalSeeks(
                        itemToPlay.pathId,
                        playbackPosition.toInt()
                    ) * 1000L
                }
                preparePlaylist(mediaSource.toList(), itemToPlay, playbackPositionMillis, autoplay, true)
            }
        }
    }

    /**
     * Uses the item's position in mediaSource as the window index and starts it from 0; an id that
     * is not found is ignored.
     */
    override fun changeTrack(mediaId: String) {
        val index = mediaSource.toList().indexOfFirst { it.id == mediaId }
        if (index >= 0) {
            currentPlayer.seekTo(index, 0)
            currentPlayer.playWhenReady = true
        }
    }

    /** Stops the position runnables and, if requested, starts them again */
    override fun stopSeekRunnable(restart: Boolean) {
        // The buffered-position runnable is not touched here, only the current, timestamp and live
        // position loops.
        destroyCurrentPosRunnable()
        destroyCurrentPosWSRunnable()
        destroyLivePosRunnable()
        if (restart) {
            startCurrentPosRunnable()
            startCurrentPosWSRunnable()
            startLivePosRunnable()
        }
    }

    /**
     * Central load path. It re-arms firstPlay and restartPosition for the live restart seek,
     * activates the session, then clears the player and stores the start index and position for
     * later ad resumption. The local player either requests an ad or prepares content; Cast
     * receives MediaItems. An IllegalStateException raised during this becomes
     * PLAYER_ERROR_TYPE_UNEXPECTED.
     */
    internal fun preparePlaylist(
        mediaItemList: List<RaiPlaySoundMediaItem>,
        itemToPlay: RaiPlaySoundMediaItem?,
        playbackPosition: Long,
        playWhenReady: Boolean,
        playAdv: Boolean = true
    ) {
        val indexToPlay = mediaItemList.indexOf(itemToPlay)
        firstPlay = true
        restartPosition = playbackPosition
        // The session is activated before anything is loaded, so controllers can see it.
        if (!mediaSession.isActive) {
            mediaSession.isActive = true
        }
        try {
            currentPlayer.stop()
            currentPlayer.clearMediaItems()
            contentInitialWindowIndex = indexToPlay
            contentPlaybackPosition = playbackPosition
            if (currentPlayer == exoPlayer) {
                val contentMediaSource =
                    toConcatenatingMediaSource(mediaItemList).also { contentItems = it }
                releaseAds()
                mediaSession.setMediaIdPlaybackState(itemToPlay?.id)
                mediaSession.setReservedSlotSkipNext(catalogType)
                val advUrl = mediaItemList[indexToPlay].advUri
                // An ad is requested only when an ad URL exists, ads are allowed, and playback
                // should start at once; a paused load always goes straight to content.
                if (advUrl.isNullOrBlank() || !playAdv || !playWhenReady) {
                    // Custom actions are set for content here; prepareAdv clears them while an ad
                    // plays.
                    setCustomActionPlayer()
                    exoPlayer?.apply {
                        setMediaSource(contentMediaSource)
                        prepare()
                        // PLAY300 is then measured from the resume point rather than from zero.
                        startPosition = playbackPosition
                        // Position 0 uses the window's default position (the live edge for live
                        // streams). A non-zero position is applied here only for on-demand and
                        // offline catalogs; for live catalogs restartPosition is applied on the
                        // first play instead.
                        if (playbackPosition == 0L) {
                            seekToDefaultPosition(indexToPlay)
                        } else if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG" || (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG")) {
                            seekTo(indexToPlay, playbackPosition)
                        }
                        this.playWhenReady = playWhenReady
                    }
                } else {
                    val adUrl = checkAdvUrl(advUrl)
                    AppLogger.d("AdvUrl -------> $adUrl")
                    imaService.requestAds(adUrl)
                }
            } else {
                // set the media items on the cast player
                castPlayer?.let {
                    // Live catalogs go to Cast without a start index or position, so playback
                    // begins wherever Cast starts the first item.
                    val castMediaItems = mediaItemList.map { item -> item.toMediaItem(catalogType) }
                    if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") {
                        it.setMediaItems(castMediaItems)
                    } else {
                        it.setMediaItems(castMediaItems, indexToPlay, playbackPosition)
                    }
                    it.repeatMode = Player.REPEAT_MODE_OFF
                    it.playWhenReady = playWhenReady
                }
            }
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
            mediaSession.sendSessionEvent("PLAYER_ERROR_TYPE_UNEXPECTED", null)
        }
    }

    // The custom media session actions depend on the kind of catalog being played.
    private fun setCustomActionPlayer() {
        // Selects the custom session actions for the catalog type. On-demand, offline and playlist
        // catalogs get rewind and fast-forward; live catalogs get go-to-live and the live-aware
        // rewind and fast-forward; any other type clears all custom actions.
        when (catalogType) {
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG" -> {
                mediaSessionConnector.setCustomActionProviders(
                    RewindProvider { rewind(MediaPlaybackConstants.REWIND_INCREMENT) },
                    FastFowardProvider { fastForward(MediaPlaybackConstants.FAST_FORWARD_INCREMENT) },
                )
            }

            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> {
                mediaSessionConnector.setCustomActionProviders(
                    GoToLiveProvider { goToLive() },
                    RewindLiveProvider { rewindLive(MediaPlaybackConstants.REWIND_INCREMENT) },
                    FastFowardLiveProvider { fastForwardLive(MediaPlaybackConstants.FAST_FORWARD_INCREMENT) },
                )
            }

            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> {
                // For the schedule-based on-demand catalog, skip-next loads the following program
                // using the current item's program fields, with empty strings for missing values.
                mediaSessionConnector.setCustomActionProviders(
                    SkipNextProvider {
                        val currentMediaItem = getCurrentMediaItem()
                        val displayImageUrl = currentMediaItem?.displayImageUrl ?: ""
                        val programId = currentMediaItem?.programId ?: ""
                        val programPathId = currentMediaItem?.programPathId ?: ""
                        val programName = currentMediaItem?.programName ?: ""
                        val programType = currentMediaItem?.programType ?: ""
                        loadNewAOD(true, displayImageUrl, programId, programPathId, programName, programType)
                    },
                    FastFowardProvider { fastForward(MediaPlaybackConstants.FAST_FORWARD_INCREMENT) },
                    RewindProvider { rewind(MediaPlaybackConstants.REWIND_INCREMENT) },
                    GoToLiveProvider { goToLive() }
                )
            }

            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG" -> {
                mediaSessionConnector.setCustomActionProviders(
                    RewindProvider { rewind(MediaPlaybackConstants.REWIND_INCREMENT) },
                    FastFowardProvider { fastForward(MediaPlaybackConstants.FAST_FORWARD_INCREMENT) },
                )
            }

            else -> {
                mediaSessionConnector.setCustomActionProviders()
            }
        }
    }

    override fun getCurrentMediaItemPlayedId(): String? {
        return getCurrentMediaItem()?.id
    }

    /**
     * Maps the player's current window index onto mediaSource. It returns null for an empty list
     * or an index past the end: with three items, index 3 gives null. The match is correct only
     * while the windows line up with the list order.
     */
    override fun getCurrentMediaItem(): RaiPlaySoundMediaItem? {
        val index = currentPlayer.currentMediaItemIndex
        val mediaItems = mediaSource.toList()
        return if (mediaItems.isNotEmpty() && index < mediaItems.size)
            mediaItems[index]
        else null
    }

    /**
     * Same lookup for an explicit index, with a check for negative values as well, since the queue
     * navigator passes the current index minus one.
     */
    override fun getCurrentMediaItem(index: Int): RaiPlaySoundMediaItem? {
        val mediaItems = mediaSource.toList()
        return if (mediaItems.isNotEmpty() && index < mediaItems.size && index >= 0)
            mediaItems[index]
        else null
    }

    /**
     * The content position saved before an ad, not the live player position.
     */
    override fun playerContentPosition(): Long {
        return contentPlaybackPosition
    }

    override fun playerContentDuration(): Long {
        return contentPlaybackDuration
    }

    override fun hasNextOrPrevMediaItem(next: Boolean): Boolean {
        return if (next) {
            currentPlayer.hasNextMediaItem()
        } else {
            currentPlayer.hasPreviousMediaItem()
        }
    }

    override fun seekToNextOrPrevItem(next: Boolean) {
        if (next) {
            currentPlayer.seekToNext()
        } else {
            currentPlayer.seekToPrevious()
        }
    }

    override fun play() {
        currentPlayer.play()
    }

    override fun pause() {
        currentPlayer.pause()
    }

    /**
     * Moves the position back by increment milliseconds on the active player; the only bound
     * applied is the player's own.
     */
    override fun rewind(increment: Long) {
        currentPlayer.seekTo(currentPlayer.currentPosition - increment)
    }

    override fun fastForward(increment: Long) {
        currentPlayer.seekTo(currentPlayer.currentPosition + increment)
    }

    /**
     * Example: at 2,500 ms the previous item starts, or the current one restarts when there is
     * none; at 4,000 ms the current item restarts.
     */
    override fun skipToPrevAodPlaylist() {
        if (currentPlayer.currentPosition <= firstMillisToChangeTrack) {
            if (currentPlayer.hasPreviousMediaItem()) {
                currentPlayer.seekToPreviousMediaItem()
            } else {
                currentPlayer.seekTo(0)
            }
        } else {
            currentPlayer.seekTo(0)
        }
    }

    override fun skipToNextAodPlaylist() {
        currentPlayer.seekToNextMediaItem()
    }

    /**
     * After the first 3000 ms this restarts the item. Earlier, car mode loads the previous
     * on-demand episode from the current item's program fields, and otherwise the previous list
     * item is loaded.
     */
    override fun skipToPrevAOD() {
        if (currentPlayer.currentPosition > firstMillisToChangeTrack) {
            currentPlayer.seekTo(0)
        } else {
            if (isCarMode) {
                val displayImageUrl = getCurrentMediaItem()?.displayImageUrl ?: ""
                val programId = getCurrentMediaItem()?.programId ?: ""
                val programPathId = getCurrentMediaItem()?.programPathId ?: ""
                val programName = getCurrentMediaItem()?.programName ?: ""
                val programType = getCurrentMediaItem()?.programType ?: ""
                loadNewAOD(false,
                    displayImageUrl,
                    programId,
                    programPathId,
                    programName,
                    programType
                )
            } else {
                loadNextItem(false)
            }
        }
    }

    /**
     * normalized is the player position at which the current program started. Example: player
     * position 10,000,000 and program-relative position 1,200,000 put the start at 8,800,000. More
     * than 3000 ms past that start, the player seeks there, and delta becomes the whole program
     * progress because playback now sits that far behind the edge. Otherwise the previous
     * scheduled program is loaded.
     */
    override fun restartLive() {
        val normalized = currentPlayer.currentPosition - getNormalizedPosition()
        if (currentPlayer.currentPosition > firstMillisToChangeTrack + normalized) {
            currentPlayer.seekTo(normalized)
            delta = DateTimeUtils.getProgressForLive(getCurrentMediaItem()?.programStartMS ?: 0L)
        } else {
            loadNewPalinsestoAOD(false)
        }
    }

    /**
     * Example: a program-relative position of 20,000 with an increment of 30,000 would go before
     * the program start, so restartLive runs instead. Otherwise delta grows by the increment and
     * the player seeks back by it, keeping the two in step.
     */
    override fun rewindLive(increment: Long) {
        if (getNormalizedPosition() - increment >= 0L) {
            delta += increment
            currentPlayer.seekTo(currentPlayer.currentPosition - increment)
        } else {
            restartLive()
        }
    }

    /**
     * delta is lowered before the check. Example: delta 20,000 and increment 30,000 give -10,000,
     * which would pass the live edge, so goToLive runs and sets delta to 0 instead of seeking.
     */
    override fun fastForwardLive(increment: Long) {
        delta -= increment
        if (delta <= 0L) {
            goToLive()
        } else {
            currentPlayer.seekTo(currentPlayer.currentPosition + increment)
        }
    }

    /**
     * When the current item's program is on air now, the player seeks to the default position,
     * which is the live edge. When it is not, the position loops stop and the live catalog is
     * reloaded for the item's channel name (or its id). Both paths notify the wearable and zero
     * delta.
     */
    override fun goToLive() {
        when (DateTimeUtils.getTimeNow(getCurrentMediaItem()?.programStartMS ?: 0L,
            getCurrentMediaItem()?.programEndMS ?: 0L)) {
            DateTimeUtils.TimeType.CURRENT -> {
                currentPlayer.seekToDefaultPosition()
            }

            else -> {
                stopSeekRunnable(false)
                val mediaId =
                    getCurrentMediaItem()?.channel?.name ?: getCurrentMediaItemPlayedId() ?: ""
                loadLiveCatalog(mediaId, true, false, advPlayerInfo.contextDfp)
            }
        }
        sendWearableCommand("wearable_go_to_live")
        delta = 0L
    }

    override fun resetPlayerSpeed() {
        // Speed returns to 1.0 and controllers are told through SPEED_PLAYER_DEFAULT.
        currentPlayer.setPlaybackSpeed("1f".toFloat())
        mediaSession.sendSessionEvent("SPEED_PLAYER_DEFAULT", Bundle.EMPTY)
    }

    /**
     * Swaps the local player's source for the ad. Custom actions are cleared, and metadata for the
     * ad is built from the current item; with no current item the method returns. The content
     * stays in contentItems. On non-TV builds the session queue and metadata are replaced with the
     * ad's after 500 ms. Nothing is loaded when Cast is active.
     */
    override fun prepareAdv(url: String) {
        mediaSessionConnector.setCustomActionProviders()
        val mediaMetadataCompat: MediaMetadataCompat = getCurrentMediaItem()?.mapToAdvMetadata(url, advPlayerInfo, this) ?: return
        val mediaSource = ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(mediaMetadataCompat.toExoMediaItem())
        if (currentPlayer == exoPlayer) {
            exoPlayer?.setMediaSource(mediaSource)
            exoPlayer?.prepare()
            if (appType != AppType.TV) {
                Handler(Looper.getMainLooper()).postDelayed({
                    mediaSession.setQueue(mutableListOf(MediaSessionCompat.QueueItem(mediaMetadataCompat.description, 0L)))
                    mediaSession.setMetadata(mediaMetadataCompat)
                }, 500L)
            }
        }
    }

    /**
     * Does nothing unless the local player is active and a content playlist was saved. The
     * content's custom actions and source are restored, then the saved index and position, falling
     * back to a seek inside the current window when the index is negative or past the windows that
     * were built.
     */
    override fun resumeContentAfterAdv() {
        if (currentPlayer != exoPlayer || contentItems == null) return
        setCustomActionPlayer()
        exoPlayer?.apply {
            setMediaSource(contentItems!!)
            prepare()
            if (contentInitialWindowIndex >= 0 && contentInitialWindowIndex < mediaItemCount) {
                seekTo(contentInitialWindowIndex, contentPlaybackPosition)
            } else {
                seekTo(contentPlaybackPosition)
            }
            playWhenReady = true
        }
    }

    override fun isPlaying() = currentPlayer.isPlaying
    override fun playerPosition() = currentPlayer.currentPosition
    override fun playerDuration() = currentPlayer.duration
    /**
     * Player volume runs from 0 to 1 and is reported as a percentage: 0.5 gives 50.
     */
    override fun playerVolume() = (currentPlayer.volume * 100f).toInt()

    /**
     * newPosition is program-relative. 0 restarts the program; a value at or past the live edge,
     * or equal to the item duration, goes live; a negative value, including the -1 used when
     * POSITION is missing, is only logged. Any other value moves the player by the difference from
     * the current program position. Example: progress 1,800,000, current 1,500,000, target
     * 1,200,000 seek back 300,000 and set delta to 600,000.
     */
    private fun seekToPosLive(newPosition: Long) {
        val mediaItem = getCurrentMediaItem()
        val progressForLive = if (isAllDayLive(mediaItem?.programDuration)) {
            DateTimeUtils.getProgressForLive()
        } else {
            DateTimeUtils.getProgressForLive(mediaItem?.programStartMS ?: 0L)
        }

        when {
            newPosition == 0L -> restartLive()
            newPosition >= progressForLive || (mediaItem?.duration ?: 0L) == newPosition -> goToLive()
            newPosition < 0L -> AppLogger.e("Failed to execute custom command: it.evrinex.raiplaysound.playback.session.COMMAND.SEEK_TO_POS_LIVE - Invalid newPosition")
            else -> {
                val newPos = newPosition - getNormalizedPosition()
                currentPlayer.seekTo(currentPlayer.currentPosition + newPos)
                delta = progressForLive - newPosition
            }
        }
    }

    /**
     * Program-relative live position: wall-clock progress of the program minus delta. Example:
     * progress 1,800,000 and delta 300,000 give 1,500,000. It returns 0 when the player's index
     * lies beyond mediaSource.
     */
    private fun getNormalizedPosition(): Long {
        val mediaItemIndex = currentPlayer.currentMediaItemIndex
        val mediaItem = getCurrentMediaItem()
        val progressForLive = if (isAllDayLive(mediaItem?.programDuration)) {
            DateTimeUtils.getProgressForLive()
        } else {
            DateTimeUtils.getProgressForLive(getCurrentMediaItem()?.programStartMS ?: 0L)
        }
        return if (mediaItemIndex < mediaSource.toList().size) {
            progressForLive - delta
        } else {
            0L
        }
    }

    /**
     * The duration must be positive and no longer than the configured maximum, falling back to
     * 14,400,000 ms without configuration, and the end time must be set.
     */
    private fun checkCurrentProgram(mediaMetadataCompact: RaiPlaySoundMediaItem): Boolean {
        val programDuration =
            mediaMetadataCompact.programDuration > 0L && mediaMetadataCompact.programDuration <= (commonConfiguration?.getProgramMaxDuration() ?: 14400000L)
        val programEndTime = mediaMetadataCompact.programEndMS > 0L
        return programDuration && programEndTime
    }

    /**
     * Arguments that are passed win. Missing title, subtitle and image come from the item at
     * contentInitialWindowIndex, the index playback started from, which can differ from the
     * current item after a track change.
     */
    override fun getRaiPlayerNotificationInfo(title: String?, subtitle: String?, image: String?, catalogType: String?): RaiPlayerNotificationInfo {
        return RaiPlayerNotificationInfo(
            title = title ?: getCurrentMediaItem(contentInitialWindowIndex)?.title ?: "",
            subtitle = subtitle ?: getCurrentMediaItem(contentInitialWindowIndex)?.displaySubtitle ?: "",
            displayImageUrl = Uri.parse(image ?: getCurrentMediaItem(contentInitialWindowIndex)?.displayImageUrl.orEmpty()),
            type = catalogType ?: this.catalogType,
            isPlaying = currentPlayer.isPlaying,
            isAdvPlaying = advPlayerInfo.isAdPlaying,
            isAdvSkippable = advPlayerInfo.isAdSkippable,
            isCasting = isCasting,
            isLive = programIsInLiveState(),
            adPosition = advPlayerInfo.adPos,
            totalAds = advPlayerInfo.totAds,
            hasNextAod = getCurrentMediaItem(contentInitialWindowIndex)?.hasNext ?: false,
            hasNextAodPlaylist = currentPlayer.hasNextMediaItem(),
            liveCatalogError = liveCatalogError
        )
    }

    /**
     * Upper bound for the published position: the ad duration during an ad, the program-relative
     * position for live items (so the clamp in currentPosRunnable never passes it), and the
     * content duration otherwise.
     */
    private fun getMediaDuration() = when {
        advPlayerInfo.isAdPlaying -> advPlayerInfo.adDuration
        currentPlayer.isCurrentMediaItemLive -> getNormalizedPosition()
        else -> currentPlayer.contentDuration
    }

    /**
     * Each start posts one run; the runnable then reschedules itself until the matching destroy
     * removes the pending post. The READY handler destroys before starting, so the loops are not
     * doubled.
     */
    private fun startCurrentPosRunnable(): Boolean = handler.postDelayed(currentPosRunnable, 200L)
    private fun destroyCurrentPosRunnable(): Unit = handler.removeCallbacks(currentPosRunnable)

    private fun startCurrentPosWSRunnable(): Boolean = handler.postDelayed(currentPosWSRunnable, 200L)
    private fun destroyCurrentPosWSRunnable(): Unit = handler.removeCallbacks(currentPosWSRunnable)

    private fun startBufferedPosRunnable(): Boolean = handler.postDelayed(bufferedPosRunnable, 200L)
    private fun destroyBufferedPosRunnable() = handler.removeCallbacks(bufferedPosRunnable)

    private fun startLivePosRunnable(): Boolean = handler.postDelayed(livePosRunnable, 100L)
    private fun destroyLivePosRunnable() = handler.removeCallbacks(livePosRunnable)

    //////////////////// PLAYER SWITCHING ////////////////////

    private fun switchToPlayer(previousPlayer: Player?, newPlayer: Player?) {
        // Does nothing for a null player or when the player is unchanged. Ads are released and
        // currentPlayer is replaced first. Once mediaSource is ready, an empty catalog leaves the
        // new player stopped, while a non-empty one is moved over by switchToPlayerPrepare on the
        // main dispatcher. The old player is stopped and cleared, and the session connector is
        // pointed at the new player.
        if (newPlayer == null) return
        if (previousPlayer == newPlayer) return

        releaseAds()

        currentPlayer = newPlayer

        if (previousPlayer != null) {
            mediaSource.whenReady {
                val timelineIsEmpty = mediaSource.toList().isEmpty()
                if (timelineIsEmpty) {
                    currentPlayer.stop()
                    currentPlayer.clearMediaItems()
                } else {
                    serviceScope.launch(Dispatchers.Main) {
                        switchToPlayerPrepare(this@ExoPlayerPlaybackService, previousPlayer)
                    }
                }
            }

            previousPlayer.stop()
            previousPlayer.clearMediaItems()
        }

        mediaSessionConnector.setPlayer(newPlayer)
    }

    //////////////////// WEARABLE MESSAGES ////////////////////

    override fun onMessageReceived(event: MessageEvent) {
        // Any wearable message is answered with an update, but only while the local player is
        // playing.
        if (exoPlayer?.isPlaying == true) {
            sendWearableCommand("wearable_update")
        }
    }

    /**
     * Only data items on the path /mobile-data-received are handled. Live catalogs map forward and
     * rewind to the live variants so delta stays consistent, and unknown commands are ignored.
     */
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        dataEvents.forEach { event ->
            if (event.dataItem.uri.path == "/mobile-data-received") {
                val dataMapItem = DataMapItem.fromDataItem(event.dataItem)
                AppLogger.d("data received on phone " + dataMapItem.dataMap.getString("wear_command"))
                when (dataMapItem.dataMap.getString("wear_command")) {
                    "wearable_play" -> play()
                    "wearable_pause" -> pause()
                    "wearable_forward_30" -> if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") fastForwardLive(30000L) else fastForward(30000L)
                    "wearable_rewind_15" -> if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") rewindLive(15000L) else rewind(15000L)
                    "wearable_go_to_live" -> goToLive()
                }
            }
        }
    }

    /**
     * Sends the current item and state to the wearable, with the program-relative position for
     * live catalogs and the raw player position for everything else.
     */
    private fun sendWearableCommand(command: String) {
        val mediaItem = getCurrentMediaItem()
        sendWearableData(
            command,
            mediaItem,
            currentPlayer.isPlaying,
            programIsInLiveState(),
            if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") getNormalizedPosition() else currentPlayer.currentPosition
        )
    }


    /**
     * Live means the position is at or past the window's default position, that is, at the live
     * edge. Any exception while reading the timeline window counts as not live.
     */
    private fun programIsInLiveState(): Boolean {
        val isLive: Boolean = try {
            var currentPos = currentPlayer.currentPosition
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
        // The event bus is called on a serviceScope coroutine, so the event arrives
        // asynchronously.
        serviceScope.launch {
            playerEventBus.invokeEvent(

                PlaybackStateChanged(
                    state,
                    mediaItemInformation = mediaMetadataCompact.toMediaItemInformation(
                        catalogType
                    )
                )
            )
        }
    }

    /**
     * Left empty on purpose for this player implementation.
     */
    override fun updateContentInformation() {}


    /**
     * Turns player events into session events, analytics, wearable updates and the start and stop
     * of the periodic runnables. Both players report here, so casting and local playback share the
     * same reactions.
     */
    private inner class PlayerEventListener() : Player.Listener {



        /**
         * Starting playback attaches the notification, applies the one-time live restart, sends
         * the PLAY event, and re-arms the analytics loops and, for non-live catalogs, the seek
         * updates. Stopping sends PAUSE, removes those loops, sends a final seek, and below API 31
         * leaves the foreground state. Both paths finish with a live-state event for live content.
         */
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
                // Runs once per prepared playlist, on the first content play. For live catalogs
                // with a restart offset the player goes to the live edge and then back by the
                // offset. Example: edge 9,000,000 and restartPosition 600,000 seek to 8,400,000
                // and set delta to 600,000.
                if (firstPlay && !advPlayerInfo.isAdPlaying) {
                    firstPlay = false
                    delta = 0
                    if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") {
                        if (restartPosition != 0L) {
                            currentPlayer.seekToDefaultPosition()
                            val currentLiveShiftPos = currentPlayer.currentPosition - restartPosition
                            currentPlayer.seekTo(currentLiveShiftPos)
                            delta = restartPosition
                        }
                    }
                }
                if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG")
                    checkCurrentLive()
                if (!advPlayerInfo.isAdPlaying)
                    sendMediaEvent(MediaAction.PLAY)
                sendWearableCommand("wearable_play")
                // Each loop is removed before it is posted, so repeated play events leave a single
                // pending run of each.
                upTimeEventsHandler.removeCallbacks(upTimeEventRunnable)
                upTimeEventsHandler.postDelayed(
                    upTimeEventRunnable,
                    commonConfiguration?.getUpTimeFrequencySec()?.toLong()
                        ?: 60000L
                )
                upTimeEventsHandler.removeCallbacks(posEventRunnable)
                upTimeEventsHandler.postDelayed(
                    posEventRunnable,
                    commonConfiguration?.getPosFrequencySec()?.toLong()
                        ?: 60000L
                )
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

                // Seek updates run only for non-live catalogs; the loop is first removed so it is
                // never queued twice.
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
                // isPlaying also turns false while buffering; no seek is sent in that state, only
                // for a real pause or stop.
                destroyUpdateSeekRunnable()
                if (currentPlayer.playbackState != STATE_BUFFERING) {
                    sendSeek()
                }

                // Below API 31, a pause with the player READY leaves the foreground state while
                // keeping the notification.
                if (currentPlayer.playbackState == STATE_READY) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        stopForeground(false)
                        isForegroundService = false
                    }
                }
            }
            // The live-state change is published only for live items and never during ads.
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
         * Goes to the live edge when the program data is valid and the program start is outside
         * the DVR window.
         */
        private fun checkCurrentLive() {
            getCurrentMediaItem()?.let {
                if (this@ExoPlayerPlaybackService.checkCurrentProgram(it) &&
                    !DateTimeUtils.checkProgramInDvr(it.programStartMS))
                        goToLive()
            }
        }

        /**
         * READY resets the retry state and restarts the position loops from scratch, choosing the
         * live loops or the buffered loop. It also reports whether a next playlist item exists
         * and, during an ad, tells imaService the ad has loaded. BUFFERING only reports ad
         * buffering. ENDED runs the end-of-item handling without an index.
         */
        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)

            when (state) {
                STATE_BUFFERING, STATE_READY -> {
                    if (state == STATE_READY) {
                        playerErrorHandler.reset()
                        lastErrorCode = -1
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
                        bundle.putBoolean("HAS_NEXT", currentPlayer.hasNextMediaItem())
                        mediaSession.sendSessionEvent(
                            "MEDIA_AOD_PLAYLIST_HAS_NEXT",
                            bundle
                        )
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
         * index is the finished window when the call comes from an automatic transition, and null
         * when the call comes from STATE_ENDED. The seek loop and analytics loops are stopped and
         * a final seek is sent. A finished ad goes to imaService. Finished content, once every ad
         * has completed, sends EOF and loads the next item (in car mode the next on-demand
         * episode); if ads remain, imaService is told the content has completed.
         */
        private fun endEventPlayer(index: Int?) {
            destroyUpdateSeekRunnable()
            sendSeek()
            upTimeEventsHandler.removeCallbacks(upTimeEventRunnable)
            upTimeEventsHandler.removeCallbacks(posEventRunnable)
            upTimeEventsHandler.removeCallbacks(nielsenPlayHeadEventRunnable)
            upTimeEventsHandler.removeCallbacks(raiTrackRunnable)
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
                        if (isCarMode) {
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
                        if (isCarMode) {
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

        /**
         * An automatic move to a different window closes out the old one through endEventPlayer. A
         * seek outside ads sends the SEEK event and reports the new position.
         */
        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            super.onPositionDiscontinuity(oldPosition, newPosition, reason)
            if(reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && oldPosition.mediaItemIndex != currentPlayer.currentMediaItemIndex){
                endEventPlayer(oldPosition.mediaItemIndex)
            }
            if(reason == Player.DISCONTINUITY_REASON_SEEK && !advPlayerInfo.isAdPlaying) {
                sendMediaEvent(MediaAction.SEEK)
                sendSeek()
            }
        }
        /**
         * A non-empty track list marks newly loaded media, so the PLAY300 baseline resets and the
         * init events are sent. Content also gets START, and non-live content starts the decile
         * chain after 100 ms together with START_AOD.
         */
        override fun onTracksChanged(tracks: Tracks) {
            super.onTracksChanged(tracks)
            if(!tracks.groups.isEmpty()) {
                startPosition = 0
                sendMediaEvent(MediaAction.INIT)
                sendMediaEvent(MediaAction.MEDIATYPE)
                sendMediaEvent(MediaAction.PLATFORM)
                if(!advPlayerInfo.isAdPlaying) {
                    sendMediaEvent(MediaAction.START)
                    if(catalogType != "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG"){
                        upTimeEventsHandler.removeCallbacks(raiTrackRunnable)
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
                // different code has arrived or the player has reached READY again.
                lastErrorCode = error.errorCode
                // Errors come from either player, and currentPlayer is the one acted on in the
                // recovery steps below.
                AppLogger.e("SERVICE ERROR CODE ${error.errorCode}")
                when (error.errorCode) {
                    PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                        // The player is behind the live window.
                        AppLogger.e("SERVICE ERROR type PLAYER_ERROR_BEHIND_LIVE_WINDOW_EXCEPTION message ${error.message}")
                        // Seeking to the default position moves to the live edge, and prepare is
                        // needed because the error leaves the player idle.
                        with(currentPlayer){
                            seekToDefaultPosition()
                            prepare()
                        }
                    }
                    // Connection failures and timeouts both go to the retry handler, and only when
                    // it is not already running, so a retry cycle is never started twice.
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                        // A network connection could not be established.
                        if (!playerErrorHandler.isRunning)
                            playerErrorHandler.init(error.message ?: "", error.stackTraceToString(), error.errorCodeName)
                    }
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
                        // A (connect or read) operation timed out while using the network.
                        if (!playerErrorHandler.isRunning)
                            playerErrorHandler.init(error.message ?: "", error.stackTraceToString(), error.errorCodeName)
                    }
                    else -> {
                        // Every other error is reported to controllers as PLAYER_ERROR with its
                        // message and sent to error tracking.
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
    /**
     * Receives prepare requests and custom commands from the session connector. Preparing from a
     * media id or from a search is acted on only in the mobile build, and search only in car mode;
     * URI and plain prepare are accepted but do nothing.
     */
    private inner class ExoPlaybackPreparer : MediaSessionConnector.PlaybackPreparer {
        override fun onPrepareFromMediaId(mediaId:   String, playWhenReady:   Boolean, extras:   Bundle?){
            if(appType == AppType.MOBILE)
                loadForCar(mediaId)
        }
        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
            // A search with no result sets the generic error playback state; the first result is
            // loaded as a full on-demand catalog from its media id and parent path id.
            if(appType == AppType.MOBILE && isCarMode) {
                // Plays the first search result, or reports an error when there is none
                if(
                    get<AutoMediaManager>().executeSearch(query)?.firstOrNull()?.let {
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
        /**
         * All extras are read up front with defaults, so a missing bundle still yields usable
         * values: AUTOPLAY and OLD_LOAD default to true, POSITION_TO_START to 0, SPEED_TYPE to
         * "1f", and DAY to today. It returns true for every command it handles and false for
         * unknown ones.
         */
        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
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
            val speedType = extras?.getString("SPEED_TYPE") ?: "1f"
            // A true flag repeats the current item; anything else turns repeat off.
            val repeatMode = if (extras?.getBoolean("REPEAT_MODE_ACTIVE") == true) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            val day = extras?.getString("DAY") ?: DateTimeUtils.getToday()
            val contextDfp = extras?.getParcelable<Dfp>("CONTEXT_DFP")
            val timeInterval = extras?.getString("TIME_INTERVAL_LIVE")
            val trackInfo = extras?.getParcelable<TrackInfo>("TRACK_INFO")

            when(command) {
                "it.evrinex.raiplaysound.playback.session.COMMAND.CHANGE_REPEAT_MODE_PLAYER" -> currentPlayer.repeatMode = repeatMode
                "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_NEXT_AOD" -> {
                    if (isCarMode)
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
                    // A missing POSITION gives -1, which seekToPosLive only logs.
                    val newPos = extras?.getLong("POSITION", -1L) ?: -1L
                    seekToPosLive(newPos)
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.STOP_SLEEP_TIMER" -> stopSleepTimer()
                "it.evrinex.raiplaysound.playback.session.COMMAND.START_SLEEP_TIMER" -> startSleepTimer(sleepTimerType)
                "it.evrinex.raiplaysound.playback.session.COMMAND.CHANGE_SPEED_PLAYER" -> currentPlayer.setPlaybackSpeed(speedType.toFloat())
                "it.evrinex.raiplaysound.playback.session.COMMAND.DESTROY_PLAYER" -> onDestroy()
                "it.evrinex.raiplaysound.playback.session.COMMAND.RESUME" -> if (!playerErrorHandler.isRunning) playerErrorHandler.init()
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG" -> {
                    // Car mode or the old loading path fetches the full catalog; otherwise the
                    // locally held catalog is loaded.
                    if(isCarMode || isOldLoad)
                        loadAllAODCatalog(mediaId, mediaPathId,mediaImage,parentId,parentPathId,parentName,parentType, isForceUpdate, contextDfp, position, trackInfo, isAutoLoad)
                    else
                        loadLocalCatalog(mediaId, isForceUpdate, position,isAutoLoad)
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG" -> {
                    // The ad context is stored before the load because these two load calls do not
                    // receive it as an argument.
                    advPlayerInfo.contextDfp = contextDfp
                    loadAODPlaylistCatalog(mediaId, parentPathId, isForceUpdate)
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> loadPalinsestoAODCatalog(mediaId, mediaPathId, isForceUpdate, contextDfp, day)
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG" -> {
                    advPlayerInfo.contextDfp = contextDfp
                    loadOfflineCatalog(mediaId, parentPathId, isForceUpdate)
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> {
                    loadLiveCatalog(mediaId, isForceUpdate, false, contextDfp, position.toLong(), timeInterval ?: "")
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.COMMAND_SKIP_ADV" -> imaService.notifyEnded()
                else -> return false
            }
            return true
        }

        /**
         * Loads the catalog for the given Android Auto media id, according to the type in its metadata.
         */
        private fun loadForCar(mediaId: String) {
            // Decides how to load an Android Auto media id from its metadata type. A live item
            // loads the live catalog, and a personal playlist loads the playlist catalog.
            // Otherwise the parent's type chooses: downloads load the offline catalog; bookmarks
            // load the full catalog keyed by the parent id at the stored start position; anything
            // else loads the full catalog with the parent's icon, path, title and type. An id with
            // no metadata does nothing.
            val autoMediaManager = this@ExoPlayerPlaybackService.getKoin().get<AutoMediaManager>()

            autoMediaManager.findMetadata(mediaId)?.let { metadata ->
                when (metadata.getString("METADATA_KEY_RAIPLAY_SOUND_TYPE")) {
                    "RaiPlaySound Diretta Item" -> {
                        loadLiveCatalog(
                            mediaId,
                            true,
                            false,
                            advPlayerInfo.contextDfp,
                            0L,
                            ""
                        )
                    }
                    "Playlist Personali" -> {
                        loadAODPlaylistCatalog(
                            "",
                            mediaId,
                            true
                        )
                    }
                    else -> {
                        val parentMetadata = metadata.getString(
                            "METADATA_KEY_RAIPLAY_SOUND_PARENT"
                        )?.let {
                            autoMediaManager.findMetadata(
                                it
                            )
                        }
                        val type = parentMetadata?.getString(
                            "METADATA_KEY_RAIPLAY_SOUND_TYPE"
                        )
                        if(type == "DOWNLOAD_ITEM"){
                            loadOfflineCatalog(
                                mediaId,
                                parentMetadata?.getString("PARENT_PATH_ID") ?: "",
                                false
                            )
                        }
                        else if(type == "BOOKMARKS_ITEM"){
                            loadAllAODCatalog(
                                metadata.getString("METADATA_KEY_RAIPLAY_SOUND_PARENT") ?: "",
                                autoMediaManager.getPathId(mediaId),
                                "",
                                "",
                                "",
                                "",
                                "",
                                true,
                                advPlayerInfo.contextDfp,
                                metadata.getLong("METADATA_KEY_RAIPLAY_SOUND_POSITION_START").toInt(),
                                null
                            )
                        }else{
                            loadAllAODCatalog(
                                mediaId,
                                autoMediaManager.getPathId(mediaId),
                                parentMetadata?.getString(
                                    MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)?.toUri()?.toString() ?: "",
                                metadata.getString(
                                    "METADATA_KEY_RAIPLAY_SOUND_PARENT"
                                ) ?: "",
                                parentMetadata?.getString(
                                    "PARENT_PATH_ID"
                                ) ?: "",
                                parentMetadata?.getString(
                                    MediaMetadataCompat.METADATA_KEY_TITLE
                                ) ?: "",
                                parentMetadata?.getString(
                                    "METADATA_KEY_RAIPLAY_SOUND_TYPE"
                                ) ?: "",
                                false,
                                advPlayerInfo.contextDfp,
                                0,
                                null
                            )
                        }
                    }
                }
            }
        }

        /**
         * With these flags MediaSessionConnector routes both the play-from and the prepare-from
         * requests for media ids and searches to the prepare callbacks above.
         */
        override fun getSupportedPrepareActions(): Long =
            PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH

        /**
         * Plain prepare and prepare-from-URI are accepted without any action.
         */
        override fun onPrepare(playWhenReady: Boolean) = Unit


        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit
    }

    /**
     * TimelineQueueNavigator builds the session queue from the player timeline through
     * getMediaDescription; the skip handlers below replace its defaults for particular catalog
     * types.
     */
    private inner class ExoQueueNavigator(mediaSession: MediaSessionCompat) :
        TimelineQueueNavigator(mediaSession) {

        /**
         * In the on-demand catalog, an item that is not downloaded is loaded by its own info in
         * car mode and ignored otherwise, while downloaded items use the default skip.
         * Schedule-based and live catalogs ignore queue selection.
         */
        override fun onSkipToQueueItem(player: Player, id: Long) {
            when (catalogType) {
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG" -> {
                    val item = getCurrentMediaItem(id.toInt())
                    // a download status of 2 means the item is already available offline
                    if (item?.downloadStatus != MediaDescriptionCompat.STATUS_DOWNLOADED) {
                        if (item != null && this@ExoPlayerPlaybackService.isCarMode) {
                            loadAODinfo(
                                item.uniqueName,
                                item.pathId,
                                getCurrentMediaItem()?.displayImageUrl ?: "",
                                item.programId,
                                item.programPathId,
                                item.programName,
                                item.programType,
                                false,
                                this@ExoPlayerPlaybackService.advPlayerInfo.contextDfp,
                                0,
                                null
                            )
                        }
                    } else {
                        super.onSkipToQueueItem(player, id)
                    }
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> {}
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> {}
                else -> super.onSkipToQueueItem(player, id)
            }

        }

        /**
         * For on-demand and schedule-based catalogs the previous item (null at the start of the
         * list) decides: when it is not downloaded a new episode is loaded, otherwise the default
         * skip runs. Live catalogs restart the current program.
         */
        override fun onSkipToPrevious(player: Player) {
            when (catalogType) {
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> {
                    val item =
                        getCurrentMediaItem(player.currentMediaItemIndex - 1)
                    if (item?.downloadStatus != MediaDescriptionCompat.STATUS_DOWNLOADED) {
                        if (this@ExoPlayerPlaybackService.isCarMode) {
                            loadNewAOD(
                                false,
                                getCurrentMediaItem()?.displayImageUrl ?: "",
                                getCurrentMediaItem()?.programId ?: "",
                                getCurrentMediaItem()?.programPathId ?: "",
                                getCurrentMediaItem()?.programName ?: "",
                                getCurrentMediaItem()?.programType ?: "",
                                item
                            )
                        } else {
                            loadNextItem(false)
                        }
                    } else {
                        super.onSkipToPrevious(player)
                    }
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> {
                    this@ExoPlayerPlaybackService.restartLive()
                }
                else -> super.onSkipToPrevious(player)
            }
        }

        /**
         * Mirrors onSkipToPrevious with the next item, and live catalogs fall through to the
         * default skip.
         */
        override fun onSkipToNext(player: Player) {
            when (catalogType) {
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",
                "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> {
                    val item =
                        getCurrentMediaItem(player.currentMediaItemIndex + 1)
                    if (item?.downloadStatus != MediaDescriptionCompat.STATUS_DOWNLOADED) {
                        if (this@ExoPlayerPlaybackService.isCarMode) {
                            loadNewAOD(
                                true,
                                getCurrentMediaItem()?.displayImageUrl ?: "",
                                getCurrentMediaItem()?.programId ?: "",
                                getCurrentMediaItem()?.programPathId ?: "",
                                getCurrentMediaItem()?.programName ?: "",
                                getCurrentMediaItem()?.programType ?: "",
                                item
                            )
                        } else {
                            loadNextItem(true)
                        }
                    } else {
                        super.onSkipToNext(player)
                    }
                }
                else -> super.onSkipToNext(player)
            }
        }
        /**
         * During an ad only play and pause are offered. Live catalogs offer play, pause and
         * skip-previous, which onSkipToPrevious turns into restartLive; other catalogs keep the
         * navigator's default actions.
         */
        override fun getSupportedQueueNavigatorActions(player: Player): Long =
            if (this@ExoPlayerPlaybackService.advPlayerInfo.isAdPlaying) PlaybackStateCompat.ACTION_PLAY_PAUSE
            else if (catalogType != "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") super.getSupportedQueueNavigatorActions(player)
            else PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS

        /**
         * Uses the catalog item at the window index, adds its artist to the extras and, for live
         * items in car mode, the content duration. An index with no item yields an empty
         * description.
         */
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat =
            getCurrentMediaItem(windowIndex)?.run {
                mapToMediaItem().description.apply {
                    extras?.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, this@run.artist)
                    if(currentPlayer.isCurrentMediaItemLive() && isCarMode)
                        extras?.putLong(MediaMetadataCompat.METADATA_KEY_DURATION , currentPlayer.contentDuration)
                }
            } ?: MediaDescriptionCompat.Builder().build()
    }

    /**
     * Listen for notifications that any source of cast session availability has changed.*/
    private inner class MyCastSessionAvailabilityListener : SessionAvailabilityListener {
        /**
         * delta is zeroed because the live offset measured on one player does not carry to the
         * other. Playback then moves to the Cast player, and controllers are told casting has
         * started.
         */
        override fun onCastSessionAvailable() {
            isCasting = true
            delta = 0
            switchToPlayer(currentPlayer, castPlayer!!)
            val videoRouteExtras = Bundle().apply {
                putBoolean(MEDIA_IS_CASTING, true)
            }
            mediaSession.sendSessionEvent(MEDIA_CAST_STATE_CHANGED, videoRouteExtras)
        }

        /**
         * Playback returns to the local player and controllers are told casting has ended.
         */
        override fun onCastSessionUnavailable() {
            isCasting = false
            switchToPlayer(currentPlayer, exoPlayer!!)
            val videoRouteExtras = Bundle().apply {
                putBoolean(MEDIA_IS_CASTING, false)
            }
            mediaSession.sendSessionEvent(MEDIA_CAST_STATE_CHANGED, videoRouteExtras)
        }
    }

    /**
     * Event name and extra key used in the cast-state session events above.
     */
    companion object{
        //media session state cast changes
        const val MEDIA_CAST_STATE_CHANGED ="MEDIA_CAST_STATE_CHANGED"
        const val MEDIA_IS_CASTING = "MEDIA_IS_CASTING"
    }

}
