/*
 * Four Boolean flags and nested track details, all nullable, parsed from JSON.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse

/**
 * Some property names differ from their keys: noBanner reads nobanner, noFloorAd reads nofloorad
 * and trackInfoResponse reads track_info.
 */
data class StaticPageResponse(
    @SerializedName("adv")
    val adv: Boolean?,
    @SerializedName("nobanner")
    val noBanner: Boolean?,
    @SerializedName("nofloorad")
    val noFloorAd: Boolean?,
    @SerializedName("noroll")
    val noRoll: Boolean?,
    @SerializedName("track_info")
    val trackInfoResponse: TrackInfoResponse?
)
