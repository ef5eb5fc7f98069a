/*
 * Gson model of an archive page, with an optional block, track info and dfp config, plus the adv,
 * nobanner, nofloorad and noroll booleans read straight from JSON.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.archive

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.TrackInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.DfpEntity

/**
 * Because block, trackInfo and dfp are nullable, a page without them still maps to null here.
 */
data class ArchivePageEntity(
    @SerializedName("adv")
    val adv: Boolean,
    @SerializedName("block")
    val block: ArchiveBlockEntity?,
    @SerializedName("nobanner")
    val noBanner: Boolean,
    @SerializedName("nofloorad")
    val noFloorAd: Boolean,
    @SerializedName("noroll")
    val noRoll: Boolean,
    @SerializedName("track_info")
    val trackInfo: TrackInfoEntity?,
    @SerializedName("dfp")
    val dfp: DfpEntity?
)
