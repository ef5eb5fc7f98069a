/*
 * Gson model of a page reply, holding ad flags, a title, a type, a unique name, track info, dfp
 * data and the page's rows.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.catalog

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.catalog_core.remote.model.common.RowsResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp.DfpResponse

/**
 * The JSON key "blocks" fills the rowsResponse list, while "block" fills the single block field,
 * so a reply may carry either one, both or neither. Every field is nullable and stays null when
 * its key is missing.
 */
data class GenericPageResponse(
    @SerializedName("adv")
    val adv: Boolean?,

    @SerializedName("blocks")
    val rowsResponse: List<RowsResponse>?,

    @SerializedName("block")
    val block: RowsResponse?,

    @SerializedName("nobanner")
    val noBanner: Boolean?,

    @SerializedName("nofloorad")
    val noFloorAd: Boolean?,

    @SerializedName("noroll")
    val noRoll: Boolean?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("track_info")
    val trackInfoResponse: TrackInfoResponse?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("uniquename")
    val uniqueName: String?,

    @SerializedName("dfp")
    val dfp: DfpResponse?
)
