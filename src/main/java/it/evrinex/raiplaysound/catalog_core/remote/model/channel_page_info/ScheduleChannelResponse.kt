/*
 * Holds the channel entry nested inside a schedule, mapped by Gson from keys such as
 * "absolute_path" and "path_id".
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.channel_page_info

import com.google.gson.annotations.SerializedName

/**
 * All six fields are nullable strings, so any missing key stays null.
 */
data class ScheduleChannelResponse(
    @SerializedName("label") val label: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("absolute_path") val absolutePath: String?,
    @SerializedName("weblink") val weblink: String?,
    @SerializedName("path_id") val pathId: String?,
    @SerializedName("logo") val logo: String?,
)
