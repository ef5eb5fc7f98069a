@file:JvmName("PlayableMediaItemKt")

package it.evrinex.raiplaysound.catalog_mobile.ui.custom_view

import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.core.presentation.model.PastEventUI

/**
 * Arguments are positional and must follow the constructor order: id, pathId, channel, title,
 * duration, remaining minutes, progress.
 */
fun AudioItemUI.transform(): PlayableMediaItem {
    return PlayableMediaItem(
        uniqueName,
        pathId,
        channel,
        title,
        duration,
        remainingMinutesToListen,
        progress
    )
}

fun RaiDownloadItem.transform(): PlayableMediaItem {
    return PlayableMediaItem(
        uniqueName,
        pathId,
        channel,
        title,
        duration,
        remainMinutes,
        progress
    )
}

/**
 * Without audio the id falls back to the channel name, so such events on the same channel share
 * one id.
 */
fun PastEventUI.transform(): PlayableMediaItem {
    return PlayableMediaItem(
        id = if (hasAudio) uniqueName else channelName,
        pathId = pathId,
        channel = channelName,
        title = title,
        duration = durationInTime,
        timeInterval = titleTime
    )
}
