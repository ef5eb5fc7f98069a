/*
 * Gson model for the JSON of a channel page, covering ad switches, identity and title, the
 * channel, tab menu, live row, content blocks, filters, schedule and track info. Each property is
 * bound to one JSON key by @SerializedName, so the Kotlin name may differ from the key; for
 * example "live" lands in onAir and "blocks" in rows.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.channel_page_info

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.catalog_core.remote.model.common.RowsResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ChannelResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.TabMenuResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.program.FilterResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse

/**
 * The list key "blocks" and the single key "block" are kept as separate fields, rows and row. Gson
 * sets fields by reflection, so any key absent from the JSON leaves its field null.
 */
data class ChannelPageInfoResponse(
    @SerializedName("nobanner") val noBanner: Boolean?,
    @SerializedName("adv") val adv: Boolean?,
    @SerializedName("noroll") val noRoll: Boolean?,
    @SerializedName("nofloorad") val noFloorAd: Boolean?,
    @SerializedName("uniquename") val uniqueName: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("channel") val channelResponse: ChannelResponse?,
    @SerializedName("tab_menu") val tabMenu: List<TabMenuResponse>?,
    @SerializedName("live") val onAir: RowsResponse?,
    @SerializedName("blocks") val rows: List<RowsResponse>?,
    @SerializedName("block") val row: RowsResponse?,
    @SerializedName("filters") val filters: List<FilterResponse>,
    @SerializedName("schedule") val scheduleResponse: ScheduleResponse?,
    @SerializedName("type") val type: String?,
    @SerializedName("track_info") val trackInfoResponse: TrackInfoResponse?,

)
