package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

internal suspend fun MediaPlaybackService.liveCatalogSuccessPlay(
    item: RaiPlaySoundMediaItem,
    timeInterval: String,
    playbackPosition: Long
) {
    // This stores the item's own interval; the timeInterval argument only decides where playback
    // starts.
    playbackTimeInterval = item.timeInterval
    // With a time interval and no explicit position, start from the live progress of the program
    val targetProgramTimeInterval = if (timeInterval.isNotBlank() && playbackPosition == 0L)
        DateTimeUtils.getProgressForLive(item.programStartMS) else playbackPosition
    playMediaItem(item.id, targetProgramTimeInterval)
}
