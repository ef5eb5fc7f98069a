/*
 * Converts a schedule-days entity into the domain ScheduleDays by copying id, title and channel.
 * Each EPG day goes through the private DaysEventsEntity mapper below, which copies day and id and
 * maps that day's events. The epg and events lists are mapped with no null fallback.
 */
package it.evrinex.raiplaysound.catalog_core.data.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.schedule_day.DaysEventsEntity
import it.evrinex.raiplaysound.catalog_core.data.model.schedule_day.ScheduleDaysEntity
import it.evrinex.raiplaysound.catalog_core.domain.model.schedule_days.DaysEvents
import it.evrinex.raiplaysound.catalog_core.domain.model.schedule_days.ScheduleDays
import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToDomain

fun ScheduleDaysEntity.maptoDomain(): ScheduleDays {
    return ScheduleDays(
        id = id,
        title = title,
        channel = channel,
        epg = epg.map { it.mapToDomain() }
    )
}

/**
 * Events go through the shared common_api mapper.
 */
private fun DaysEventsEntity.mapToDomain(): DaysEvents {
    return DaysEvents(
        day = day,
        id = id,
        events = events.map { it.mapToDomain() }

    )
}
