package it.evrinex.raiplaysound.player_core.media.service.exoplayer

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.ext.AppType
import it.evrinex.raiplaysound.player_core.media.service.MediaPlaybackService
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.notification.RaiPlayerNotificationInfo
import it.evrinex.raiplaysound.player_core.media.utils.ext.mapToAdvMetadata
import it.evrinex.raiplaysound.player_core.media.utils.ext.toExoMediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExoPlayerPlaybackService : MediaPlaybackService() {

    // Player
    private var exoPlayer: ExoPlayer? = null
    private lateinit var defaultDataSourceFactory: DefaultDataSource.Factory
    private lateinit var currentPlayer: Player

    // Content to restore after an ad
    private var contentItems: ConcatenatingMediaSource? = null
    private var contentPlaybackPosition = 0L
    internal var contentInitialWindowIndex = 0

    // MediaSession
    private lateinit var mediaSessionConnector: MediaSessionConnector

    override fun prepareAdv(url: String) {
        // Called with no providers, this empties the custom actions while the ad plays.
        // resumeContentAfterAdv restores them through setCustomActionPlayer.
        mediaSessionConnector.setCustomActionProviders()
        // With no current item, or no ad metadata, nothing is prepared, but the custom actions
        // stay cleared.
        val mediaMetadataCompat: MediaMetadataCompat = getCurrentMediaItem()?.mapToAdvMetadata(url, getAdvPlayerInfo(), this) ?: return
        val mediaSource = ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(mediaMetadataCompat.toExoMediaItem())
        // The ad is loaded only on the local ExoPlayer. With any other player, the call does
        // nothing beyond clearing the actions.
        if (currentPlayer == exoPlayer) {
            exoPlayer?.setMediaSource(mediaSource)
            exoPlayer?.prepare()
            if (getAppType() != AppType.TV) {
                Handler(Looper.getMainLooper()).postDelayed({
                    // On non-TV apps, the session queue is replaced by the single ad item with id
                    // 0, and its metadata is shown.
                    mediaSession.setQueue(mutableListOf(MediaSessionCompat.QueueItem(mediaMetadataCompat.description, 0L)))
                    mediaSession.setMetadata(mediaMetadataCompat)
                }, 500L)
            }
        }
    }

    override fun resumeContentAfterAdv() {
        // Content is restored only when ExoPlayer is active and a saved source exists.
        if (currentPlayer != exoPlayer || contentItems == null) return
        setCustomActionPlayer()
        exoPlayer?.apply {
            setMediaSource(contentItems!!)
            prepare()
            // The saved window index is used only if it falls inside the restored items. Otherwise
            // the position is applied to the current item.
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
     * Volume from 0..1 is scaled to 0..100 and truncated, so 0.555 gives 55.
     */
    override fun playerVolume() = (currentPlayer.volume * 100f).toInt()

    // Live
    private var delta = 0L

    // Cast
    internal var isCasting = false

    // Live Catalog
    private var liveCatalogError = false

    private fun seekToPosLive(newPosition: Long) {
        val mediaItem = getCurrentMediaItem()
        val progressForLive = if (isAllDayLive(mediaItem?.programDuration)) {
            DateTimeUtils.getProgressForLive()
        } else {
            DateTimeUtils.getProgressForLive(mediaItem?.programStartMS ?: 0L)
        }

        when {
            // Branch order matters: 0 restarts the live, and a position at or past the live edge
            // (or equal to the item duration) jumps to live. Negative values are only logged.
            newPosition == 0L -> restartLive()
            newPosition >= progressForLive || (mediaItem?.duration ?: 0L) == newPosition -> goToLive()
            newPosition < 0L -> AppLogger.e("Failed to execute custom command: it.evrinex.raiplaysound.playback.session.COMMAND.SEEK_TO_POS_LIVE - Invalid newPosition")
            else -> {
                // The seek is relative. With a normalized position of 500000 and a target of
                // 540000, the player moves 40000 ms forward from its current position.
                val newPos = newPosition - getNormalizedPosition()
                currentPlayer.seekTo(currentPlayer.currentPosition + newPos)
                // delta is how far behind the live edge the listener is. With progressForLive
                // 600000 and newPosition 540000, delta becomes 60000, and getNormalizedPosition
                // then returns 540000.
                delta = progressForLive - newPosition
            }
        }
    }

    private fun getNormalizedPosition(): Long {
        val mediaItemIndex = currentPlayer.currentMediaItemIndex
        val mediaItem = getCurrentMediaItem()
        val progressForLive = if (isAllDayLive(mediaItem?.programDuration)) {
            DateTimeUtils.getProgressForLive()
        } else {
            DateTimeUtils.getProgressForLive(getCurrentMediaItem()?.programStartMS ?: 0L)
        }
        // Returns 0 when the current index is outside the media source list. Otherwise it returns
        // live progress minus delta, for example 600000 - 60000 = 480000.
        return if (mediaItemIndex < mediaSource.toList().size) {
            progressForLive - delta
        } else {
            0L
        }
    }

    private fun checkCurrentProgram(mediaMetadataCompact: RaiPlaySoundMediaItem): Boolean {
        // Both the program duration and the end time must be positive. The duration must also not
        // exceed the configured maximum, or the fallback constant when there is no configuration.
        val programDuration =
            mediaMetadataCompact.programDuration > 0L && mediaMetadataCompact.programDuration <= (commonConfiguration?.programMaxDuration ?: 14400000L)
        val programEndTime = mediaMetadataCompact.programEndMS > 0L
        return programDuration && programEndTime
    }

    override fun getRaiPlayerNotificationInfo(title: String?, subtitle: String?, image: String?, catalogType: String?): RaiPlayerNotificationInfo {
        return RaiPlayerNotificationInfo(
            title = title ?: getCurrentMediaItem(contentInitialWindowIndex)?.title ?: "",
            subtitle = subtitle ?: getCurrentMediaItem(contentInitialWindowIndex)?.displaySubtitle ?: "",
            image = Uri.parse(image ?: getCurrentMediaItem(contentInitialWindowIndex)?.displayImageUrl.orEmpty()),
            catalogType = catalogType ?: getCatalogType(),
            isPlaying = currentPlayer.isPlaying,
            isAdPlaying = getAdvPlayerInfo().isAdPlaying,
            isAdSkippable = getAdvPlayerInfo().isAdSkippable,
            isCasting = isCasting,
            isProgramLive = programIsInLiveState(),
            adPos = getAdvPlayerInfo().adPos,
            totAds = getAdvPlayerInfo().totAds,
            hasPrevious = getCurrentMediaItem(contentInitialWindowIndex)?.hasNext ?: false,
            hasNext = currentPlayer.hasNextMediaItem(),
            liveCatalogError = liveCatalogError
        )
    }

    private fun getMediaDuration() = when {
        getAdvPlayerInfo().isAdPlaying -> getAdvPlayerInfo().adDuration
        // For live items, the reported duration is the normalized position, which is the length
        // playable up to the listener.
        currentPlayer.isCurrentMediaItemLive -> getNormalizedPosition()
        else -> currentPlayer.contentDuration
    }

    private fun startCurrentPosRunnable() = getHandler().postDelayed(currentPosRunnable, 200L)
    private fun destroyCurrentPosRunnable() = getHandler().removeCallbacks(currentPosRunnable)

    private fun startCurrentPosWSRunnable() = getHandler().postDelayed(currentPosWSRunnable, 200L)
    private fun destroyCurrentPosWSRunnable() = getHandler().removeCallbacks(currentPosWSRunnable)

    private fun startBufferedPosRunnable() = getHandler().postDelayed(bufferedPosRunnable, 200L)
    private fun destroyBufferedPosRunnable() = getHandler().removeCallbacks(bufferedPosRunnable)

    private fun startLivePosRunnable() = getHandler().postDelayed(livePosRunnable, 100L)
    private fun destroyLivePosRunnable() = getHandler().removeCallbacks(livePosRunnable)

    private val currentPosRunnable = object : Runnable {
        override fun run() {
            emitCurrentPosState()
            // Each runnable reschedules itself only while its condition holds. Otherwise it stops
            // after one emission and must be started again.
            if (currentPlayer.isPlaying) startCurrentPosRunnable()
        }
    }

    private val currentPosWSRunnable = object : Runnable {
        override fun run() {
            emitCurrentPosWSState()
            if (currentPlayer.isPlaying) startCurrentPosWSRunnable()
        }
    }

    private val bufferedPosRunnable = object : Runnable {
        override fun run() {
            emitBufferedState(currentPlayer.bufferedPosition)
            if (currentPlayer.playbackState == Player.STATE_READY || currentPlayer.playbackState == Player.STATE_BUFFERING) startBufferedPosRunnable()
        }
    }

    private val livePosRunnable = object : Runnable {
        override fun run() {
            emitLiveState(currentPlayer.bufferedPosition)
            // Keeps polling every 100 ms until delta equals the largest current position.
            if (delta != getLargestCurrentPosition()) startLivePosRunnable()
        }
    }

    //////////////////// PLAYER SWITCHING ////////////////////

    private fun switchToPlayer(previousPlayer: Player?, newPlayer: Player?) {
        // Switching to null, or to the same player, does nothing.
        if (newPlayer == null) return
        if (previousPlayer == newPlayer) return

        releaseAds()

        currentPlayer = newPlayer

        // On the first assignment there is no previous player, so only the connector is updated.
        if (previousPlayer != null) {
            mediaSource.whenReady {
                val timelineIsEmpty = mediaSource.toList().isEmpty()
                // If the queue is empty, the new player is stopped and cleared instead of
                // receiving the previous state.
                if (timelineIsEmpty) {
                    currentPlayer.stop()
                    currentPlayer.clearMediaItems()
                } else {
                    serviceScope.launch(Dispatchers.Main) {
                        switchToPlayerWhenReady(this@ExoPlayerPlaybackService, previousPlayer)
                    }
                }
            }

            // The previous player is stopped and cleared here. The state transfer runs later, in
            // the whenReady callback on Main.
            previousPlayer.stop()
            previousPlayer.clearMediaItems()
        }

        mediaSessionConnector.setPlayer(newPlayer)
    }

    //////////////////// WEARABLE MESSAGES ////////////////////

    override fun onMessageReceived(event: MessageEvent) {
        // Replies only while the local ExoPlayer is playing, so no reply is sent while casting.
        if (exoPlayer?.isPlaying == true) {
            sendWearableCommand("wearable_update")
        }
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        dataEvents.forEach { event ->
            if (event.dataItem.uri.path == "/mobile-data-received") {
                val dataMapItem = DataMapItem.fromDataItem(event.dataItem)
                AppLogger.d("data received on phone " + dataMapItem.dataMap.getString("wear_command"))
                when (dataMapItem.dataMap.getString("wear_command")) {
                    "wearable_play" -> play()
                    "wearable_pause" -> pause()
                    "wearable_forward_30" -> if (getCatalogType() == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") fastForwardLive(30000L) else fastForward(30000L)
                    "wearable_rewind_15" -> if (getCatalogType() == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") rewindLive(15000L) else rewind(15000L)
                    "wearable_go_to_live" -> goToLive()
                }
            }
        }
    }

    private fun sendWearableCommand(command: String) {
        val mediaItem = getCurrentMediaItem()
        sendWearableData(
            command,
            mediaItem,
            currentPlayer.isPlaying,
            programIsInLiveState(),
            if (getCatalogType() == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") getNormalizedPosition() else currentPlayer.currentPosition
        )
    }

}
