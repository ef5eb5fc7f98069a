/*
 * Top-level schedule holding a date string and a list of EPG entries, each for one channel.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.light_schedule

/**
 * title is nullable, unlike date and the epg list.
 */
data class LightScheduleEntity(
    val date: String,
    val epg: List<EpgEntity>,
    val title: String?
)
