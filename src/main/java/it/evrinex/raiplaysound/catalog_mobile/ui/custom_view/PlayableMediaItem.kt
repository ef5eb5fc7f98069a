/*
 * Builds one flat row model, PlayableMediaItem, from three different source types through
 * transform extensions, so a custom view can show catalog audio, downloads and past events the
 * same way.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.custom_view

import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.core.presentation.model.PastEventUI

data class PlayableMediaItem(
    val id: String,
    val pathId: String,
    val channel: String,
    val title: String,
    val duration: String,
    var remainingMinutesToListen: Int? = -1,
    var progress: Int = 0,
    val timeInterval: String = ""
) {
    /**
     * Quotes each string field, unlike the unquoted values of the generated data-class form.
     */
    override fun toString(): String {
        return "PlayableMediaItem(id='$id', pathId='$pathId', channel='$channel', title='$title', duration='$duration', remainingMinutesToListen=$remainingMinutesToListen, progress=$progress, timeInterval='$timeInterval')"
    }
}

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
