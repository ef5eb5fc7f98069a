/*
 * Provides small helpers for the support-library media session. They read state and estimate
 * position from PlaybackStateCompat, and push onto a MediaSessionCompat either a state carrying
 * only a media id, a generic error state, or extras that reserve the skip-next slot.
 */
package it.evrinex.raiplaysound.player_core.media.utils.ext

import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

fun PlaybackStateCompat.isPlaying(): Boolean = state == PlaybackStateCompat.STATE_PLAYING

fun PlaybackStateCompat.isPaused(): Boolean = state == PlaybackStateCompat.STATE_PAUSED

fun PlaybackStateCompat.isBuffering(): Boolean = state == PlaybackStateCompat.STATE_BUFFERING

fun PlaybackStateCompat.isStopped(): Boolean = state == PlaybackStateCompat.STATE_STOPPED

/**
 * Play counts as enabled when ACTION_PLAY is offered, or when ACTION_PLAY_PAUSE is offered while
 * paused.
 */
fun PlaybackStateCompat.isPlayEnabled(): Boolean =
    (actions and PlaybackStateCompat.ACTION_PLAY != 0L) ||
            (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && state == PlaybackStateCompat.STATE_PAUSED)

/**
 * While playing, the stored position is advanced by the time since the last update multiplied by
 * the speed. For example, position 10000 ms, updated 2000 ms ago at speed 1.5, gives 13000.
 */
fun PlaybackStateCompat.getCurrentPlayBackPosition(): Long =
    if (state == PlaybackStateCompat.STATE_PLAYING) {
        val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime
        (position + timeDelta * playbackSpeed).toLong()
    } else {
        position
    }

/**
 * Only the media id extra is set on the builder, so no state, position or actions are supplied.
 */
fun MediaSessionCompat.setMediaIdPlaybackState(mediaId: String?) {
    setPlaybackState(
        PlaybackStateCompat.Builder()
            .setExtras(Bundle().apply { putString("androidx.media.PlaybackStateCompat.Extras.KEY_MEDIA_ID", mediaId) })
            .build()
    )
}

/**
 * The skip-next slot is reserved for every catalog type except the live and palinsesto AOD ones.
 */
fun MediaSessionCompat.setReservedSlotSkipNext(catalogType: String) {
    setExtras(Bundle().apply {
        putBoolean(
            "android.media.playback.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT",
            !(
                    catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" ||
                            catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG"
                    )
        )
    })
}

/**
 * Reports STATE_ERROR at position 0 and speed 0 with a not-supported error code.
 */
fun MediaSessionCompat.setGenericErrorPlaybackState() {
    setPlaybackState(
        PlaybackStateCompat.Builder()
            .setState(
                PlaybackStateCompat.STATE_ERROR,
                0L,
                0.0f /* playbackSpeed */
            )
            .setErrorMessage(PlaybackStateCompat.ERROR_CODE_NOT_SUPPORTED, "Nessun contenuto trovato")
            .build()
    )
}
