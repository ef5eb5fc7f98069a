/*
 * Holds one channel's entry in LightScheduleResponse.epg with its list of events; every field may
 * be null.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.light_schedule

import com.google.gson.annotations.SerializedName

data class EpgResponse(
    @SerializedName("channel") val channel: String?,
    @SerializedName("palinsesto_url") val palinsestoUrl: String?,
    @SerializedName("events") val events: List<EventResponse>?
)
