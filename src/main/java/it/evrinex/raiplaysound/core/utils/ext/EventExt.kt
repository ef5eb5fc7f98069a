/*
 * Turns a schedule event into one of three UI models, asking DateTimeUtils whether it is running,
 * finished or upcoming. Only the current branch computes minutes left and progress from date, hour
 * and duration; the past and future branches set progress to 0. Only past events are marked
 * addable to a playlist and carry the download URL, web link and program name. Only future events
 * read the reminder set and the channel category path.
 */
@file:JvmName("EventExtKt")

package it.evrinex.raiplaysound.core.utils.ext

import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelInfoItem
import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.Events
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.CurrentEventUI
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.core.presentation.model.PastEventUI

/**
 * The UI subtype depends on where now falls between startDate and endDate. The day argument is
 * copied into day, and a null channelsResponse gives hexColor "".
 */
fun Events.mapToUi(
    remindersSet: Set<String>?,
    channelsResponse: ChannelInfoItem?,
    day: String
): AbstractEventUI {
    // The when has no else branch, so TimeType must have exactly these three cases; adding one
    // would make this expression non-exhaustive.
    return when (val timeNow = DateTimeUtils.getTimeNow(startDate, endDate)) {
        DateTimeUtils.TimeType.CURRENT -> {
            // Remaining minutes are passed on as a string.
            val timeLeft = DateTimeUtils.getLeftTimeMin(date, hour, duration).toString()
            val timePercent = DateTimeUtils.getProgressPercent(date, hour, duration)

            // Here both pathId and programPathId come from program.pathId, while the past branch
            // uses the event's own pathId.
            CurrentEventUI(
                id = id,
                name = name,
                title = title,
                description = description,
                image = image,
                hexColor = channelsResponse?.mainChannel?.hexColor ?: "",
                hasAudio = hasAudio,
                isAddPlaylist = false,
                titleTime = timeInterval,
                pathId = program?.pathId ?: "",
                channelName = channel?.name ?: "",
                programPathId = program?.pathId ?: "",
                startTime = startDate,
                endTime = endDate,
                remainingDuration = timeLeft,
                progress = timePercent,
                az = program?.az ?: false,
                day = day
            )
        }
        DateTimeUtils.TimeType.PAST -> {
            // programId is taken from the program's configurator field, and is "" when program is
            // null.
            PastEventUI(
                id = id,
                name = name,
                title = title,
                description = description,
                image = image,
                hexColor = channelsResponse?.mainChannel?.hexColor ?: "",
                isAddPlaylist = true,
                downloadableAudioUrl = downloadableAudio?.url,
                hasAudio = hasAudio,
                titleTime = timeInterval,
                durationInTime = durationInMinutes,
                pathId = pathId,
                programId = program?.configurator ?: "",
                programPathId = program?.pathId ?: "",
                programName = program?.name ?: "",
                startTime = startDate,
                endTime = endDate,
                channelName = channel?.name ?: "",
                weblink = weblink,
                progress = 0,
                az = program?.az ?: false,
                day = day
            )
        }
        // Arguments are positional, so their order must match the FutureEventUI constructor; the
        // reminder flag is true only when id is in remindersSet, and false when the set is null.
        DateTimeUtils.TimeType.FUTURE -> FutureEventUI(
            id,
            name,
            title,
            description,
            image,
            channelsResponse?.mainChannel?.hexColor ?: "",
            hasAudio,
            false,
            timeInterval,
            program?.pathId ?: "",
            this.program?.pathId ?: "",
            startDate,
            endDate,
            channel?.name ?: "",
            channelsResponse?.mainChannel?.categoryPath ?: "",
            remindersSet?.contains(id) ?: false,
            0,
            program?.az ?: false,
            day = day
        )
    }
}
