/*
 * Gson model holding an id, a title, a channel and, under the "epg" key, a list of
 * DaysEventsResponse entries.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.catalog

import com.google.gson.annotations.SerializedName

data class ScheduleDaysResponse(
    @SerializedName("id")
    val id: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("channel")
    val channel: String?,

    @SerializedName("epg")
    val epg: List<DaysEventsResponse>?
)
