/*
 * Top-level Gson model for the channels-info payload, with the page's own title, banner and ad
 * flags and its track info.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.channels_info

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse

/**
 * Entries under "contents" become ChannelInfoItemResponse items. channelList is null when that key
 * is missing, which is distinct from an empty list.
 */
data class ChannelsInfoResponse(
    @SerializedName("uniquename")
    val uniqueName: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("nobanner")
    val noBanner: Boolean?,
    @SerializedName("adv")
    val adv: Boolean?,
    @SerializedName("noroll")
    val noRoll: Boolean?,
    @SerializedName("nofloorad")
    val noFloorAd: Boolean?,
    @SerializedName("contents")
    val channelList: List<ChannelInfoItemResponse>?,
    @SerializedName("track_info")
    val trackInfoResponse: TrackInfoResponse?,
)
