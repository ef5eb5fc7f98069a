/*
 * Converts a schedule-days response into an entity tree: schedule, days, then each day's events.
 * Missing strings become "" and missing lists become empty lists, and the configuration is passed
 * down unchanged to each event's mapper.
 */
package it.evrinex.raiplaysound.catalog_core.remote.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.schedule_day.DaysEventsEntity
import it.evrinex.raiplaysound.catalog_core.data.model.schedule_day.ScheduleDaysEntity
import it.evrinex.raiplaysound.catalog_core.remote.model.catalog.DaysEventsResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.catalog.ScheduleDaysResponse
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

fun ScheduleDaysResponse.mapToEntity(configuration: CommonConfiguration?) : ScheduleDaysEntity
{
    return ScheduleDaysEntity(
        id = id ?: "",
        title = title ?: "",
        channel = channel ?: "",
        epg = epg?.map {
            it.mapToEntity(configuration)
        } ?: emptyList()
    )
}
/**
 * Each day keeps its own day label and id, and a day with no events maps to an empty list.
 */
private fun DaysEventsResponse.mapToEntity(configuration: CommonConfiguration?) : DaysEventsEntity
{
    return DaysEventsEntity(
        day = day ?: "",
        id = id ?: "",
        events = events?.map {
            it.mapToEntity(configuration)
        } ?: emptyList()
    )
}
