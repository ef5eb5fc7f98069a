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
 * copied into eventDate, and a null channelsResponse gives hexColor "".
 */
fun Events.mapToUi(
    remindersSet: Set<String>?,
    channelsResponse: ChannelInfoItem?,
    day: String
): AbstractEventUI {
    return when (val timeNow = DateTimeUtils.getTimeNow(startDate, endDate)) {
        DateTimeUtils.TimeType.CURRENT -> {
            // Time left and progress are computed only for a running event.
            val timeLeft = DateTimeUtils.getLeftTimeMin(date, hour, duration).toString()
            val timePercent = DateTimeUtils.getProgressPercent(date, hour, duration)

            CurrentEventUI(
                id = id,
                name = name,
                title = title,
                description = description,
                image = image,
                hexColor = channelsResponse?.mainChannel?.hexColor ?: "",
                hasAudio = hasAudio,
                isDownloadable = false,
                timeInterval = timeInterval,
                programID = program?.pathId ?: "",
                channelName = channel?.name ?: "",
                categoryPath = program?.pathId ?: "",
                startDate = startDate,
                endDate = endDate,
                timeLeftMin = timeLeft,
                percent = timePercent,
                az = program?.az ?: false,
                eventDate = day
            )
        }
        DateTimeUtils.TimeType.PAST -> {
            // Only past events are downloadable and carry downloadUrl and duration.
            PastEventUI(
                id = id,
                name = name,
                title = title,
                description = description,
                image = image,
                hexColor = channelsResponse?.mainChannel?.hexColor ?: "",
                isDownloadable = true,
                downloadUrl = downloadableAudio?.url,
                hasAudio = hasAudio,
                timeInterval = timeInterval,
                duration = durationInMinutes,
                programID = pathId,
                configurator = program?.configurator ?: "",
                programConfigurator = program?.pathId ?: "",
                programName = program?.name ?: "",
                startDate = startDate,
                endDate = endDate,
                channelName = channel?.name ?: "",
                weblink = weblink,
                az = program?.az ?: false,
                eventDate = day
            )
        }
        // The arguments are positional, so their order must match FutureEventUI's constructor. The
        // reminder flag is true only if remindersSet contains id, and a null set gives false.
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
            eventDate = day
        )
    }
}
