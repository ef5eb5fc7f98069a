/*
 * Describes one scheduled broadcast, whose start and end date strings drive the on-air and
 * progress checks in LightSchedule.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.light_schedule

import it.evrinex.raiplaysound.core.common_api.domain.model.common.Images

data class Event(
    val date: String,
    val description: String,
    val duration: String,
    val endDate: String,
    val timeInterval: String,
    val id: String,
    val image: String,
    val images: Images?,
    val startDate: String,
    val title: String,
    val programHexColor: String,
) {
    /**
     * Prints timeInterval under the "start" label, so the string shows only title, interval and
     * duration.
     */
    override fun toString(): String {
        return "name: $title - start: $timeInterval - duration: $duration"
    }
}
