/*
 * Gson model of one day entry: the "day" and "id" strings and a list of EventsResponse items, each
 * of which may be null when its JSON key is absent.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.catalog

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.common.EventsResponse

data class DaysEventsResponse(
    @SerializedName("day")
    val day: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("events")
    val events: List<EventsResponse>?
)
