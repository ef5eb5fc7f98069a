/*
 * Turns a light schedule response into a list of Epg domain objects, one for each epg entry and in
 * the same order. Each entry's events are converted next, and the entry's channel is passed down
 * to every event it holds.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.light_schedule.EpgEntity
import it.evrinex.raiplaysound.core.common_api.data.model.light_schedule.EventEntity
import it.evrinex.raiplaysound.core.common_api.data.model.light_schedule.LightScheduleEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.Epg
import it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule.Event

/**
 * The result has the same length and order as epg. An empty epg list gives an empty list, not
 * null.
 */
fun LightScheduleEntity.mapToDomain(): List<Epg> {
    return this.epg.map { epg ->
        epg.mapToDomain()
    }
}

/**
 * Each event is converted with this entry's channel as channelName. An entry with no events gives
 * an Epg with an empty events list.
 */
fun EpgEntity.mapToDomain(): Epg {
    return Epg(
        channel = channel,
        palinsestoUrl = palinsestoUrl,
        events = events.map { event ->
            event.mapToDomain(channelName = channel)
        }
    )
}

/**
 * The images field is converted only when non-null. Every other field is copied unchanged.
 */
fun EventEntity.mapToDomain(channelName: String): Event {
    return Event(
        date = date,
        description = description,
        duration = duration,
        endDate = endDate,
        timeInterval = timeInterval,
        id = id,
        image = image,
        images = images?.mapToDomain(),
        startDate = startDate,
        title = title,
        programHexColor = programHexColor
    )
}
