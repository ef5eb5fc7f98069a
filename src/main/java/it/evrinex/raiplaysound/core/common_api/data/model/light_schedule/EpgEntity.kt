/*
 * Groups one channel's events with its palinsesto URL, holding the events in a non-null list.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.light_schedule

data class EpgEntity(
    val channel: String,
    val palinsestoUrl: String,
    val events: List<EventEntity>
)
