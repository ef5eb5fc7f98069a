package it.evrinex.raiplaysound.player_core.media.service.exoplayer

import android.os.Bundle
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.player_core.media.service.MediaPlaybackService
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.service_auto.FastFowardLiveProvider
import it.evrinex.raiplaysound.player_core.media.service.service_auto.FastFowardProvider
import it.evrinex.raiplaysound.player_core.media.service.service_auto.GoToLiveProvider
import it.evrinex.raiplaysound.player_core.media.service.service_auto.RewindLiveProvider
import it.evrinex.raiplaysound.player_core.media.service.service_auto.RewindProvider
import it.evrinex.raiplaysound.player_core.media.service.service_auto.SkipNextProvider

class ExoPlayerPlaybackService : MediaPlaybackService() {

    private lateinit var mediaSessionConnector: MediaSessionConnector
    private lateinit var currentPlayer: Player
    private var contentPlaybackDuration: Long = 0
    private var contentPlaybackPosition: Long = 0
    private val firstMillisToChangeTrack: Long = 0

    private var delta: Long = 0

    // The custom media session actions depend on the kind of catalog being played.
    private fun setCustomActionPlayer() {
        when (getCatalogType()) {
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG" -> {
                mediaSessionConnector.setCustomActionProviders(
                    RewindProvider { rewind(10000L) },
                    FastFowardProvider { fastForward(10000L) },
                )
            }

            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> {
                mediaSessionConnector.setCustomActionProviders(
                    GoToLiveProvider { goToLive() },
                    RewindLiveProvider { rewindLive(10000L) },
                    FastFowardLiveProvider { fastForwardLive(10000L) },
                )
            }

            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG" -> {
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
                    FastFowardProvider { fastForward(10000L) },
                    RewindProvider { rewind(10000L) },
                    GoToLiveProvider { goToLive() }
                )
            }

            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG" -> {
                mediaSessionConnector.setCustomActionProviders(
                    RewindProvider { rewind(10000L) },
                    FastFowardProvider { fastForward(10000L) },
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

    override fun getCurrentMediaItem(): RaiPlaySoundMediaItem? {
        val index = currentPlayer.currentMediaItemIndex
        val mediaItems = getMediaSource().toList()
        return if (mediaItems.isNotEmpty() && index < mediaItems.size)
            mediaItems[index]
        else null
    }

    override fun getCurrentMediaItem(index: Int): RaiPlaySoundMediaItem? {
        val mediaItems = getMediaSource().toList()
        return if (mediaItems.isNotEmpty() && index < mediaItems.size && index >= 0)
            mediaItems[index]
        else null
    }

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

    override fun rewind(increment: Long) {
        currentPlayer.seekTo(currentPlayer.currentPosition - increment)
    }

    override fun fastForward(increment: Long) {
        currentPlayer.seekTo(currentPlayer.currentPosition + increment)
    }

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

    override fun skipToPrevAOD() {
        if (currentPlayer.currentPosition > firstMillisToChangeTrack) {
            currentPlayer.seekTo(0)
        } else {
            if (isCarMode()) {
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

    override fun restartLive() {
        val normalized = currentPlayer.currentPosition - getNormalizedPosition()
        if (currentPlayer.currentPosition > firstMillisToChangeTrack + normalized) {
            currentPlayer.seekTo(normalized)
            delta = DateTimeUtils.getProgressForLive(getCurrentMediaItem()?.programStartMS ?: 0L)
        } else {
            loadNewPalinsestoAOD(false)
        }
    }

    override fun rewindLive(increment: Long) {
        if (getNormalizedPosition() - increment >= 0L) {
            delta += increment
            currentPlayer.seekTo(currentPlayer.currentPosition - increment)
        } else {
            restartLive()
        }
    }

    override fun fastForwardLive(increment: Long) {
        delta -= increment
        if (delta <= 0L) {
            goToLive()
        } else {
            currentPlayer.seekTo(currentPlayer.currentPosition + increment)
        }
    }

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
                loadLiveCatalog(mediaId, true, false, getAdvPlayerInfo().contextDfp)
            }
        }
        sendWearableCommand("wearable_go_to_live")
        delta = 0L
    }

    override fun resetPlayerSpeed() {
        currentPlayer.setPlaybackSpeed("1f".toFloat())
        mediaSession.sendSessionEvent("SPEED_PLAYER_DEFAULT", Bundle.EMPTY)
    }
}
