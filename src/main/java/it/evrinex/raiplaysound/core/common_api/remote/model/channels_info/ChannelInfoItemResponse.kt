/*
 * Gson model for one channel entry in a channels-info response, where each @SerializedName maps a
 * snake_case JSON key onto a camelCase Kotlin property. Every property is nullable, so callers
 * must handle keys that are absent from the payload. Nested objects such as the channel, images,
 * audio, track info and dfp are parsed into their own response types.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.channels_info

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.common.AudioInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ChannelResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ImagesResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp.DfpResponse

/**
 * The "images" object and the plain "image" string are read into separate properties, so a caller
 * can fall back from one to the other. The flags adv, noroll, nofloorad and onair_service stay as
 * nullable Booleans, which keeps an absent flag distinct from false.
 */
data class ChannelInfoItemResponse(
    @SerializedName("uniquename")
    val uniqueName: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("create_date")
    val createDate: String?,
    @SerializedName("create_time")
    val createTime: String?,
    @SerializedName("channel")
    val mainChannelResponse: ChannelResponse?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("images")
    val imagesResponse: ImagesResponse?,
    @SerializedName("image")
    val fallbackImage: String?,
    @SerializedName("audio")
    val audioInfoResponse: AudioInfoResponse?,
    @SerializedName("path_id")
    val pathId: String?,
    @SerializedName("weblink")
    val weblink: String?,
    @SerializedName("track_info")
    val trackInfoResponse: TrackInfoResponse?,
    @SerializedName("adv")
    val adv: Boolean?,
    @SerializedName("noroll")
    val noRoll: Boolean?,
    @SerializedName("nofloorad")
    val noFloorAd: Boolean?,
    @SerializedName("dfp")
    val dfp: DfpResponse?,
    @SerializedName("onair_service")
    val onAirService: Boolean?,
)
