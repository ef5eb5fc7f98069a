/*
 * Pairs a schedule's id, title and channel with its per-day event groups.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.schedule_day

data class ScheduleDaysEntity(
    val id: String,
    val title: String,
    val channel: String,
    val epg: List<DaysEventsEntity>
)
