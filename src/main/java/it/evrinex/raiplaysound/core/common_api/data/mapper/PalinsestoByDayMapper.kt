/*
 * Converts one day's schedule response into a PalinsestoByDay. Each event entry becomes an Events
 * object, and the optional track info is converted alongside. Events are copied field by field.
 * Their nested channel, images, program, downloadable audio and dfp values are converted only when
 * present, and a null stays null.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.palinsestobyday.EventsEntity
import it.evrinex.raiplaysound.core.common_api.data.model.palinsestobyday.PalinsestoByDayEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.Events
import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.PalinsestoByDay

fun PalinsestoByDayEntity.mapToDomain(): PalinsestoByDay {
    // A null events list becomes an empty list, so PalinsestoByDay always holds a list, while the
    // order of entries is kept.
    return PalinsestoByDay(
        id = id,
        title = title,
        channel = channel,
        date = date,
        setUniqueName = setUniqueName,
        events = events?.map { event ->
            event.mapToDomain()
        } ?: emptyList(),
        trackInfo = trackInfo?.mapToDomain()
    )
}

/**
 * Both title and episodeTitle are carried over, as are the single image and the images set. Each
 * field keeps its own counterpart and none is derived from another.
 */
fun EventsEntity.mapToDomain(): Events =
    Events(
        id=id,
        name=name,
        title=title,
        episodeTitle=episodeTitle,
        episode=episode,
        season=season,
        description=description,
        channel=channel?.mapToDomain(),
        date=date,
        hour=hour,
        timeInterval=timeInterval,
        duration=duration,
        images=images?.mapToDomain(),
        durationInMinutes=durationInMinutes,
        pathId=pathId,
        weblink=weblink,
        hasAudio=hasAudio,
        image=image,
        playlistId=playlistId,
        program=program?.mapToDomain(),
        downloadableAudio=downloadableAudio?.mapToDomain(),
        startDate=startDate,
        endDate=endDate,
        dfp=dfp?.mapToDomain(),
        programHexColor=programHexColor
    )
