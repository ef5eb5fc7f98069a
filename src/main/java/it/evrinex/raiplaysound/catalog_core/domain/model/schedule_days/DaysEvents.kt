/*
 * Groups the Events of one day under that day's string and an id.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.schedule_days

import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.Events

data class DaysEvents(
    val day: String,
    val id: String,
    val events: List<Events>,
)
