/*
 * Maps a media item's track info into a media event and passes it to the service's event manager,
 * adding player state and configuration read from the service. When the service's catalog type is
 * the live catalog command, the position comes from DateTimeUtils.getProgressForLive() and isLive
 * is true. For any other catalog type, including null, the player position is used. A missing ad
 * unit root or CMS base URL is sent as an empty string.
 */
package it.evrinex.raiplaysound.player_core.media.service

import it.evrinex.login.domain.model.response.User
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.presentation.mapper.mapToMediaEvent
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

/**
 * Utility function to send the media event.
 *
 * @param mediaItem the mediaitem, or null to use the current one
 * @param service service instance
 * @param action media action to report
 * @param user user data
 *
 */
fun sendMediaEvent(
    mediaItem: RaiPlaySoundMediaItem?,
    service: MediaPlaybackService,
    action: MediaAction,
    user: User?
) {
    // An item passed in takes priority. Otherwise the service's current item is used, so callers
    // can report on whatever is playing without looking it up.
    val item = mediaItem ?: service.getCurrentMediaItem()
    // If there is no item, or the item has no track info, the function returns without sending
    // anything.
    item?.let { currentItem ->
        currentItem.trackInfo?.let { trackInfo ->
            service.eventManager.send(
                trackInfo.mapToMediaEvent(
                    action,
                    currentItem.duration,
                    if (service.catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG")
                        DateTimeUtils.getProgressForLive()
                    else
                        service.playerPosition(),
                    service.playerVolume().toFloat(),
                    weblink = currentItem.weblink,
                    isLive = service.catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG",
                    user = user,
                    dfp = currentItem.dfpLabel,
                    programId = currentItem.programId,
                    programTitle = currentItem.programName,
                    programType = currentItem.programType,
                    playbackType = "RaiPlaySound Audio Item",
                    tcString = service.playerUtilsInterface.getTCString(),
                    appType = service.playerUtilsInterface.getTrackInfoAppType(service.isCarMode),
                    exaudiAdUnitRoot = service.commonConfiguration?.getExaudiAdUnitRoot() ?: "",
                    cmsBaseUrl = service.commonConfiguration?.getCmsBaseUrl() ?: "",
                    createDate = currentItem.createDate,
                    createTime = currentItem.createTime
                )
            )
        }
    }
}
