/*
 * Re-prepares the service's playlist on the newly active player after a player switch, carrying
 * over the previous player's position.
 */
package it.evrinex.raiplaysound.player_core.media.service.exoplayer

import com.google.android.exoplayer2.Player

internal fun switchToPlayerPrepare(service: ExoPlayerPlaybackService, prevPlayer: Player) {
    // Live content restarts from position 0, otherwise playback continues where the previous player was
    val playWhenReady = service.isCasting
    val playbackPositionMs = if (service.catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG")
        0L
    else
        prevPlayer.currentPosition
    // toList copies the media source, so the playlist handed over is a snapshot of the catalog at
    // this moment.
    service.preparePlaylist(
        service.mediaSource.toList(),
        service.getCurrentMediaItem(service.contentInitialWindowIndex),
        playbackPositionMs,
        playWhenReady,
        false
    )
}
