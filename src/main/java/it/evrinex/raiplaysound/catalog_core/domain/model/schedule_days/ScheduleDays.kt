/*
 * Holds one channel's schedule, with its events split into per-day DaysEvents entries.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.schedule_days

data class ScheduleDays(
    val id: String,
    val title: String,
    val channel: String,
    val epg: List<DaysEvents>,
)
