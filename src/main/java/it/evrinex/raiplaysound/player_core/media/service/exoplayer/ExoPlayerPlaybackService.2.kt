package it.evrinex.raiplaysound.player_core.media.service.exoplayer

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.gms.cast.framework.CastContext
import it.evrinex.raiplaysound.analytics.utils.ifBlank
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.UpdateSeek
import it.evrinex.raiplaysound.player_core.media.service.MediaPlaybackService
import it.evrinex.raiplaysound.player_core.media.utils.Utility
import it.evrinex.raiplaysound.player_core.media.utils.ext.setMediaIdPlaybackState
import it.evrinex.raiplaysound.player_core.media.utils.ext.setReservedSlotSkipNext
import it.evrinex.raiplaysound.player_core.media.utils.ext.toMediaItem
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExoPlayerPlaybackService : MediaPlaybackService() {

    // ExoPlayer
    private var exoPlayer: ExoPlayer? = null
    private var castPlayer: CastPlayer? = null

    // Media Source
    private lateinit var defaultDataSourceFactory: DefaultDataSource.Factory
    private var contentItems: ConcatenatingMediaSource? = null

    // Playback properties
    private var contentPlaybackPosition: Long = 0

    // Current player
    private lateinit var currentPlayer: Player

    // Playback Listeners
    private val playerListener = PlayerEventListener()
    private lateinit var upTimeEventsHandler: Handler
    private var telephonyManager: TelephonyManager? = null
    private lateinit var phoneStateListener: PhoneStateListener

    // Playback runnables
    private lateinit var updateSeekRunnable: Runnable
    private lateinit var raiTrackRunnable: Runnable

    var contentInitialWindowIndex: Int = 0

    private fun destroyUpdateSeekRunnable() {
        handler.removeCallbacks(updateSeekRunnable)
    }

    private fun scheduleNextDecile() {
        exoPlayer?.let {
            // The delay is half a tenth of the duration, e.g. a 600,000 ms track posts
            // raiTrackRunnable after 30,000 ms.
            val tenPercentDuration = it.duration / 10
            upTimeEventsHandler.postDelayed(
                raiTrackRunnable,
                tenPercentDuration / 2
            )
        }
    }

    override fun setNotificationPlayer() {
        CoroutineScope(Dispatchers.Main).launch {
            raiPlayerNotificationManager?.setPlayer(currentPlayer)
        }
    }

    override fun hideNotification() {
        raiPlayerNotificationManager?.hideNotification()
    }

    override fun initializePlayer() {
        handler = Handler(mainLooper)

        val audioAttributes : AudioAttributes  = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()

        defaultDataSourceFactory =  DefaultDataSource.Factory(this)
        exoPlayer = ExoPlayer.Builder(this)
            .build().apply {

                // Passing true lets ExoPlayer request and handle audio focus itself.
                setAudioAttributes(audioAttributes, true)
                // Playback pauses when output becomes noisy, such as when headphones are
                // unplugged.
                setHandleAudioBecomingNoisy(true)
                addListener(playerListener)
            }

        // Any exception while getting the CastContext leaves castPlayer null, so playback stays on
        // ExoPlayer.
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

        // Cast is chosen only when a Cast session is already available; otherwise the local
        // ExoPlayer plays.
        currentPlayer =
            if (castPlayer != null && castPlayer!!.isCastSessionAvailable) castPlayer!! else exoPlayer!!


        // Listen for phone interruptions
        telephonyManager = this.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // From Android 12 call state comes through a TelephonyCallback, registered only when
        // READ_PHONE_STATE is granted; without it, calls do not reach phoneStateListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The callback forwards only the state to phoneStateListener, with a null phone
                // number.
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

    private fun sendSeek() {
        // Position, duration, media id and item are read here on the calling thread, because the
        // coroutine below runs on Dispatchers.Default, away from the player's thread.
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
                val isLogged = isUserLogged().execute(Unit)
                (isLogged as? ResourceState.OnSuccess)?.let {
                // A seek is reported only for a logged-in user, while no ad is playing, and only
                // for the on-demand, playlist or offline catalogs.
                if (it.value && !advPlayerInfo.isAdPlaying() && validCatalogTypes.contains(catalogType)) {
                    // The position is capped at the duration, e.g. 181,000 ms against 180,000 ms
                    // sends 180,000 ms.
                    val seekPosition =
                        if (realSeekPosition >= seekDuration) seekDuration else realSeekPosition

                    // Milliseconds become whole seconds by integer division, so 90,999 ms is sent
                    // as 90.
                    getUpdateSeek().execute(
                        UpdateSeek.Params(
                            getApiHelper().updateSeekUrl(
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

    override fun stopPlayer() {
        destroyCurrentPosRunnable()
        destroyCurrentPosWSRunnable()
        destroyBufferedPosRunnable()
        destroyLivePosRunnable()
        destroyUpdateSeekRunnable()
        // The player is stopped and emptied but not released, so it can be loaded again.
        currentPlayer.apply{
            stop()
            clearMediaItems()
        }
    }

    /**
     * Reference comparison: true only while the Cast player is the current player.
     */
    override fun isCastState(): Boolean {
        return currentPlayer == castPlayer
    }

    override fun updateMediaItemsAndSeek(mediaId: String, playbackPosition: Long, playAdv: Boolean) {
        val playedItem = mediaSource.firstOrNull { it.id == mediaId }

        if (playedItem == null) {
            mediaSession.sendSessionEvent("PLAYER_ERROR_MEDIA_ID_NOT_FOUND", null)
        } else {
            if (currentPlayer == exoPlayer) {
                val mediaItems = mediaSource.toList()
                // The played item's position in the full list becomes the starting window.
                contentInitialWindowIndex = mediaItems.indexOf(playedItem)
                contentPlaybackPosition = playbackPosition

                releaseAds()

                contentItems = toConcatenatingMediaSource(mediaItems)

                // Update state
                mediaSession.setMediaIdPlaybackState(playedItem.id)
                mediaSession.setReservedSlotSkipNext(catalogType)
                val advUri = mediaItems[contentInitialWindowIndex].advUri

                // With an ad URI and playAdv set, only the ad request goes out here; the content
                // source, start window and position stay in fields instead of being given to the
                // player.
                if (advUri.isNotBlank() && playAdv) {
                    val advUrl = checkAdvUrl(advUri)
                    AppLogger.d("AdvUrl -------> $advUrl")
                    imaService.requestAds(advUrl)
                } else {
                    exoPlayer?.apply {
                        setMediaSource(contentItems!!)
                        // If the saved index is not below the item count, the seek stays in the
                        // current window at the saved position.
                        if (contentInitialWindowIndex < this.mediaItemCount)
                            seekTo(contentInitialWindowIndex, contentPlaybackPosition)
                        else seekTo(contentPlaybackPosition)
                        playWhenReady = true
                    }
                }
            } else { // Handle playing on a Cast device
                castPlayer?.apply {
                    val items = mediaSource.map { it.toMediaItem(catalogType) }
                    // Live items are set without a start index or position, so the Cast player
                    // starts at its default position.
                    if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG")
                        setMediaItems(items)
                    else setMediaItems(items, contentInitialWindowIndex, playbackPosition)
                    this.repeatMode = Player.REPEAT_MODE_OFF
                    playWhenReady = playWhenReady
                }
            }
        }
    }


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

        // Release runs on the main dispatcher, after the listener is removed so no events reach it
        // during release.
        CoroutineScope(Dispatchers.Main).launch {
            currentPlayer.apply{
                playWhenReady = false
                removeListener(playerListener)
                release()
            }
        }
    }
}
