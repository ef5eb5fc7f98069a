/*
 * Prepares a live-catalog load for a seek on the schedule by sending a LOAD_LIVE_CATALOG command
 * to preLoadItem with the previous channel name, today's timestamp, the given position and the new
 * event's time interval.
 */
package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.NavigateOnPalinsesto

internal suspend fun MediaPlaybackService.preLoadNewPalinsestoAod(
    playbackPosition: Long,
    palinsestoItem: NavigateOnPalinsesto
) {
    val action = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG"
    // Falls back to an empty name when nothing is playing or the current item has no channel.
    val idLivePreviousPlaying = getCurrentMediaItem()?.channel?.name ?: ""
    val mediaId = ""
    val timestamp = DateTimeUtils.getToday()
    // Precondition: palinsestoItem must be a LiveSeek, because any other variant makes this cast
    // throw.
    val liveSeek = palinsestoItem as NavigateOnPalinsesto.LiveSeek
    val timeInterval = liveSeek.newEvent.timeInterval
    preLoadItem(
        action,
        idLivePreviousPlaying,
        mediaId,
        advPlayerInfo.contextDfp,
        timestamp,
        playbackPosition,
        timeInterval
    )
}
