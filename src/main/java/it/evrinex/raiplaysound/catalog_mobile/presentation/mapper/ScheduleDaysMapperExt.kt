/*
 * Builds the schedule screen's UI models from ScheduleDays data. mapToDayList creates one
 * selectable day per epg entry, and setSelectedDay moves the selection to a chosen day.
 * mapToDayEventsList turns one day's events into future, current or past event models, colored by
 * the schedule's channel. mapToAudioUI then converts a past event into an audio item. Selection
 * state lives in the DayUI objects themselves, which setSelectedDay changes in place.
 */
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
 * Builds one day per epg entry, in epg order. An empty epg gives an empty list. Today starts
 * selected.
 */
fun ScheduleDays.mapToDayList() : List<DayUI> {
    val list = mutableListOf<DayUI>()
    epg.forEach {
        // The label is the capitalized day name. If no epg day is the current date, no day starts
        // selected; if several are, all of them do.
        list.add(DayUI(label = DateTimeUtils.getDayName(it.day).capitalizeFirstChar(), date = it.day,
            isSelected =DateTimeUtils.isCurrentDate(it.day) ))
    }

    return list
}

/**
 * Returns a new list that holds the same DayUI objects, so the flag changes also show in the
 * receiver's items. A null selection leaves every flag as it was. Otherwise each day is marked by
 * date equality: for days Mon and Tue with Tue selected, Mon becomes false and Tue true.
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
    // Both hexColor and categoryPath come from the channel entry whose main channel name equals
    // this schedule's channel. With no match, each falls back to an empty string.
    val hexColor = channelsInfo.channelList.find { channelInfoItem ->
        channelInfoItem.mainChannel?.name == channel
    }?.mainChannel?.hexColor ?: ""

    val categoryPath = channelsInfo.channelList.find { channelInfoItem ->
        channelInfoItem.mainChannel?.name == channel
    }?.mainChannel?.categoryPath ?: ""


    // Only the first epg entry whose day equals the given day is used. A day with no entry yields
    // an empty list.
    epg.find {
        it.day == day
    }?.events?.forEach {
        var cEvent : AbstractEventUI? = null

        // Each event is classified by its start and end dates. A null result drops the event from
        // the list.
        when(DateTimeUtils.getTimeNow(it.startDate, it.endDate)) {
            DateTimeUtils.TimeType.FUTURE -> {
                // Future events carry the reminder flag, true when the event id is in
                // remindersSet, and zero progress. Their pathId is the program's pathId.
                cEvent = FutureEventUI(id = it.id,
                    name = it.name,
                    title = it.title,
                    description = it.description,
                    image = it.image,
                    hexColor = hexColor,
                    hasAudio = it.hasAudio,
                    isAddPlaylist = false,
                    titleTime = it.timeInterval,
                    pathId = it.program?.pathId ?: "",
                    programPathId = it.program?.pathId ?: "",
                    startTime = it.startDate,
                    endTime = it.endDate,
                    channelName = it.channel?.name ?: "",
                    channelCategoryPath = categoryPath,
                    reminder = remindersSet.contains(it.id),
                    progress = 0,
                    az = it.program?.az ?: false,
                    day= day)
            }
            DateTimeUtils.TimeType.CURRENT -> {
                // Remaining minutes and the progress percent come from date, hour and duration,
                // not from the startDate and endDate used to classify the event.
                val leftTime = DateTimeUtils.getLeftTimeMin(it.date, it.hour, it.duration)
                val leftTimePercent = DateTimeUtils.getProgressPercent(it.date, it.hour, it.duration)

                cEvent = CurrentEventUI(
                    id = it.id,
                    name = it.name,
                    title = it.title,
                    description = it.description,
                    image = it.image,
                    hexColor = hexColor,
                    hasAudio = it.hasAudio,
                    isAddPlaylist = false,
                    titleTime = it.timeInterval,
                    pathId =it.program?.pathId ?: "",
                    programPathId =it.program?.pathId ?: "",
                    startTime = it.startDate,
                    endTime = it.endDate,
                    channelName = it.channel?.name ?: "",
                    remainingDuration = leftTime.toString(),
                    progress = leftTimePercent,
                    az = it.program?.az ?: false,
                    day= day)
            }
            DateTimeUtils.TimeType.PAST -> {
                // Past events are the only ones marked isAddPlaylist and the only ones that use
                // the event's own pathId. They also carry the download URL, duration and program
                // details that mapToAudioUI reads.
                cEvent = PastEventUI(
                    id = it.id,
                    name = it.name,
                    title = it.title,
                    description = it.description,
                    image = it.image,
                    hexColor = hexColor,
                    hasAudio = it.hasAudio,
                    isAddPlaylist = true,
                    titleTime = it.timeInterval,
                    pathId = it.pathId,
                    programPathId = it.program?.pathId ?: "",
                    startTime = it.startDate,
                    endTime = it.endDate,
                    channelName = it.channel?.name ?: "",
                    progress = 0,
                    downloadableAudioUrl = it.downloadableAudio?.url,
                    durationInTime = it.durationInMinutes,
                    programId = it.program?.configurator?: "",
                    weblink = it.weblink,
                    programName = it.program?.name ?: "",
                    az = it.program?.az ?: false,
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
 * null, empty lists or -1 minutes. Both title and topTitle use titleTime.
 */
fun PastEventUI.mapToAudioUI() : AudioItemUI {
    // The download state, size and progress are read from the event at call time, so the audio
    // item reflects the download status as of this call.
    return AudioItemUI(
        type ="",
        pathId = pathId,
        uniqueName = uniqueName,
        weblink= weblink,
        title = titleTime,
        topDescription =  description,
        topTitle = titleTime,
        description = description,
        image = image,
        duration = durationInTime,
        remainingMinutesToListen= -1,
        progress= 0,
        subtitle = "",
        channelLogo = "",
        episodeTitle = "",
        audioInfo= null,
        programId= programId,
        programName= programName,
        channel = "",
        channelColor = hexColor,
        downloadableUrl =  downloadableAudioUrl,
        programPathId = programPathId,
        genres= listOf(),
        subGenres= listOf(),
        trackInfo= null,
        downloadState= downloadState,
        downloadSizeMb = downloadSizeMb,
        downloadProgress = downloadProgress,
        podcastInfo = null,
        presenters = listOf(),
        advUri = "",
        elapsedSeconds =  0,
        channelInfo = null,
        createDate = "",
        createTime = "")
}
