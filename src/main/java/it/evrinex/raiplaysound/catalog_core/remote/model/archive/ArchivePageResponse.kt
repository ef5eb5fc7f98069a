/*
 * Gson maps the top-level archive page: one archive block, advertising flags, track info and DFP
 * settings.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.archive

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp.DfpResponse

/**
 * Each ad flag is a nullable Boolean, so a missing key yields null rather than false, and callers
 * must choose their own default.
 */
data class ArchivePageResponse(
    @SerializedName("adv")
    val adv: Boolean?,
    @SerializedName("block")
    val block: ArchiveBlockResponse?,
    @SerializedName("nobanner")
    val noBanner: Boolean?,
    @SerializedName("nofloorad")
    val noFloorAd: Boolean?,
    @SerializedName("noroll")
    val noRoll: Boolean?,
    @SerializedName("track_info")
    val trackInfoResponse: TrackInfoResponse?,
    @SerializedName("dfp")
    val dfp: DfpResponse?
)
