/*
 * Groups one day's schedule events with that day's label and id.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.schedule_day

import it.evrinex.raiplaysound.core.common_api.data.model.palinsestobyday.EventsEntity

data class DaysEventsEntity(
    val day: String,
    val id: String,
    val events: List<EventsEntity>
)
