/*
 * Top-level schedule reply holding a date, a title and a nullable list of per-channel EpgResponse
 * entries.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.light_schedule

import com.google.gson.annotations.SerializedName

data class LightScheduleResponse(
    @SerializedName("date") val date: String?,
    @SerializedName("epg") val epg: List<EpgResponse>?,
    @SerializedName("title") val title: String?
)
