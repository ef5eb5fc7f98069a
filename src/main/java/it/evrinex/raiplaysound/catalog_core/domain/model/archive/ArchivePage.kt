/*
 * Top-level archive page parsed by Gson: an optional ArchiveBlock, advertising flags, track info
 * and Dfp data.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.archive

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp

/**
 * The block, trackInfo and dfp fields are nullable, so consumers must handle a page with no block
 * at all.
 */
data class ArchivePage(
    @SerializedName("adv")
    val adv: Boolean,
    @SerializedName("block")
    val block: ArchiveBlock?,
    @SerializedName("nobanner")
    val noBanner: Boolean,
    @SerializedName("nofloorad")
    val noFloorAd: Boolean,
    @SerializedName("noroll")
    val noRoll: Boolean,
    @SerializedName("track_info")
    val trackInfo: TrackInfo?,
    @SerializedName("dfp")
    val dfp: Dfp?
)
