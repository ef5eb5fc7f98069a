/*
 * Describes one event in an EpgResponse events list; Gson fills each field straight from JSON, so
 * the dates, duration and time interval stay unparsed strings and any missing key becomes null.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.light_schedule

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ImagesResponse

data class EventResponse(
    @SerializedName("date") val date: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("time_interval") val timeInterval: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("images") val images: ImagesResponse?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("hex_color") val programHexColor: String?
)
