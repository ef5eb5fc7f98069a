/*
 * Switches playback to a program picked from the schedule by reloading the live catalog for the
 * item's channel, always with forced live mode, autoplay and a zero position.
 */
package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.Events
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

internal suspend fun MediaPlaybackService.changeProgramByPalinsesto(
    item: RaiPlaySoundMediaItem?,
    currentItem: Events
) {
    // A null item gives an empty channel id instead of failing.
    val channelId = item?.id ?: ""
    val forceToLive = true
    val autoplay = true
    val contextDfp = advPlayerInfo.contextDfp
    val position: Long = 0
    loadLiveCatalog(
        channelId,
        forceToLive,
        autoplay,
        contextDfp,
        position,
        currentItem.timeInterval
    )
}
