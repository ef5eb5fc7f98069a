/*
 * Holds one saved alarm: channel name, hour and minutes as strings, and selected day numbers.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.alarm_clock

data class AlarmClock(
    val channelName: String,
    val hour: String,
    val minutes: String,
    val daySelected: List<Int>
)
