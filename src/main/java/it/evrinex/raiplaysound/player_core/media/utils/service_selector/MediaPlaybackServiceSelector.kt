/*
 * Maps a player name to the playback service class to start; every input, including "exoPlayer",
 * resolves to ExoPlayerPlaybackService.
 */
package it.evrinex.raiplaysound.player_core.media.utils.service_selector

import it.evrinex.raiplaysound.player_core.media.service.exoplayer.ExoPlayerPlaybackService

object MediaPlaybackServiceSelector {

    fun getMediaPlayBackServiceClass(activePlayer: String): Class<*> {
        return when (activePlayer) {
            EXOPLAYER -> ExoPlayerPlaybackService::class.java
            else -> ExoPlayerPlaybackService::class.java
        }
    }

    private const val EXOPLAYER = "exoPlayer"
}
