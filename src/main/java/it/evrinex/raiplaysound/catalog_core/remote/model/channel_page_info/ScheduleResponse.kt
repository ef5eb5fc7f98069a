/*
 * Wraps the schedule object's single "channel" key for Gson.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.channel_page_info

import com.google.gson.annotations.SerializedName

data class ScheduleResponse(
    @SerializedName("channel") val scheduleChannelResponse: ScheduleChannelResponse?
)
