package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

import it.melnomex.common_ui_core.ext.capitalizeFirstChar
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_core.domain.model.schedule_days.ScheduleDays
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.schedule_days.DayUI
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo
import it.evrinex.raiplaysound.core.presentation.model.AbstractEventUI
import it.evrinex.raiplaysound.core.presentation.model.CurrentEventUI
import it.evrinex.raiplaysound.core.presentation.model.FutureEventUI
import it.evrinex.raiplaysound.core.presentation.model.PastEventUI

/**
 * Builds one day per epg entry, in epg order. An empty epg gives an empty list. isSelected keeps
 * its default here.
 */
fun ScheduleDays.mapToDayList() : List<DayUI> {
    val list = mutableListOf<DayUI>()
    epg.forEach {
        list.add(DayUI(dayName = DateTimeUtils.getDayName(it.day).capitalizeFirstChar(), date = it.day,
            isToday =DateTimeUtils.isCurrentDate(it.day) ))
    }

    return list
}

/**
 * Only the list is new; the DayUI objects are shared, so flags also change on the receiver's
 * items. A null selection leaves every flag as it was. Days are matched by date, so duplicate
 * dates are all selected.
 */
fun List<DayUI>.setSelectedDay(currentDaySelected: DayUI?): MutableList<DayUI> {
    val list = this.toMutableList()

    currentDaySelected?.let {
        list.forEach {
            it.isSelected = (it.date == currentDaySelected.date)
        }
    }

    return list
}

fun ScheduleDays.mapToDayEventsList(day: String, channelsInfo: ChannelsInfo, remindersSet: Set<String>) : List<AbstractEventUI> {
    val list = mutableListOf<AbstractEventUI>()
    // Color and category path come from the channel whose main name equals this schedule's
    // channel. Each falls back to an empty string when none matches.
    val hexColor = channelsInfo.channelList.find { channelInfoItem ->
        channelInfoItem.mainChannel?.name == channel
    }?.mainChannel?.hexColor ?: ""

    val categoryPath = channelsInfo.channelList.find { channelInfoItem ->
        channelInfoItem.mainChannel?.name == channel
    }?.mainChannel?.categoryPath ?: ""


    // Only the first epg entry for the given day is used. An unknown day yields an empty list.
    epg.find {
        it.day == day
    }?.events?.forEach {
        var cEvent : AbstractEventUI? = null

        // Start and end dates decide the kind of event. A null result drops the event (see the
        // null branch).
        when(DateTimeUtils.getTimeNow(it.startDate, it.endDate)) {
            DateTimeUtils.TimeType.FUTURE -> {
                cEvent = FutureEventUI(uniqueName = it.id,
                    name = it.name,
                    title = it.title,
                    description = it.description,
                    image = it.image,
                    hexColor = hexColor,
                    hasAudio = it.hasAudio,
                    isPast = false,
                    timeInterval = it.timeInterval,
                    pathId = it.program?.pathId ?: "",
                    programPathId = it.program?.pathId ?: "",
                    startDate = it.startDate,
                    endDate = it.endDate,
                    channelName = it.channel?.name ?: "",
                    categoryPath = categoryPath,
                    isReminderSet = remindersSet.contains(it.id),
                    programCategory = 0,
                    isProgramAz = it.program?.az ?: false,
                    day= day)
            }
            DateTimeUtils.TimeType.CURRENT -> {
                // Remaining minutes and progress use date, hour and duration, not the start and
                // end dates used above.
                val leftTime = DateTimeUtils.getLeftTimeMin(it.date, it.hour, it.duration)
                val leftTimePercent = DateTimeUtils.getProgressPercent(it.date, it.hour, it.duration)

                cEvent = CurrentEventUI(
                    uniqueName = it.id,
                    name = it.name,
                    title = it.title,
                    description = it.description,
                    image = it.image,
                    hexColor = hexColor,
                    hasAudio = it.hasAudio,
                    isDisabled = false,
                    timeInterval = it.timeInterval,
                    pathId =it.program?.pathId ?: "",
                    programPathId =it.program?.pathId ?: "",
                    startDate = it.startDate,
                    endDate = it.endDate,
                    channelName = it.channel?.name ?: "",
                    leftTime = leftTime.toString(),
                    leftTimeProgressValue = leftTimePercent,
                    isProgramAz = it.program?.az ?: false,
                    day= day)
            }
            // Past events take the event's own pathId, while future and current events take the
            // program's. They also carry the download URL, duration and weblink for replay.
            DateTimeUtils.TimeType.PAST -> {
                cEvent = PastEventUI(
                    uniqueName = it.id,
                    name = it.name,
                    title = it.title,
                    description = it.description,
                    image = it.image,
                    hexColor = hexColor,
                    hasAudio = it.hasAudio,
                    isPast = true,
                    timeInterval = it.timeInterval,
                    pathId = it.pathId,
                    programPathId = it.program?.pathId ?: "",
                    startDate = it.startDate,
                    endDate = it.endDate,
                    channelName = it.channel?.name ?: "",
                    programCategory = 0,
                    downloadableAudioUrl = it.downloadableAudio?.url,
                    durationInTime = it.durationInMinutes,
                    titleTime = it.program?.configurator?: "",
                    weblink = it.weblink,
                    programName = it.program?.name ?: "",
                    isProgramAz = it.program?.az ?: false,
                    day= day)
            }
            null -> { }
        }

        cEvent?.let { cEventNotNull ->
            list.add(cEventNotNull)
        }
    }

    return list
}

/**
 * Turns a past event into a playable audio item. Fields the event lacks get empty strings, zero,
 * null, empty lists or -1 seconds. Both audioTitle and titleTime use titleTime.
 */
fun PastEventUI.mapToAudioUI() : AudioItemUI {
    return AudioItemUI(
        cardType ="",
        pathId = pathId,
        uniqueName = uniqueName,
        weblink= weblink,
        audioTitle = titleTime,
        audioSubTitle =  description,
        titleTime = titleTime,
        description = description,
        image = image,
        durationInTime = durationInTime,
        durationInSec= -1,
        listenCount= 0,
        category = "",
        duration = "",
        header = "",
        footer= null,
        programId= programId,
        programName= programName,
        channel = "",
        hexColor = hexColor,
        downloadableAudioUrl =  downloadableAudioUrl,
        programPathId = programPathId,
        actions= listOf(),
        metadata= listOf(),
        lastPublishDate= null,
        downloadState= downloadState,
        downloadSizeMb = downloadSizeMb,
        downloadProgress = downloadProgress,
        formattedDate = null,
        note = listOf(),
        mediaType = "",
        availabilityTimestamp =  0,
        expirationDate = null,
        texts = "",
        showBlock = "")
}
