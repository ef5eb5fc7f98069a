/*
 * Pairs a channel with its list of schedule events.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule

data class Epg(
    val channel: String,
    val palinsestoUrl: String,
    val events: List<Event>
)
