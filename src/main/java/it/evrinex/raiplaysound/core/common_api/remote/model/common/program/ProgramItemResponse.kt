/*
 * Models a whole program page as Gson parses it, composing the block, filter and update-time types
 * with podcast, track and tab-menu data. Gson fills each nested object from its own JSON key.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common.program

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.common.TabMenuResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.PodcastInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse

/**
 * Every property is nullable, so a page without a filters key, for example, yields null rather
 * than an empty list.
 */
data class ProgramItemResponse(
    @SerializedName("block")
    val blockResponse: BlockResponse?,
    @SerializedName("filters")
    val filterResponses: List<FilterResponse>?,
    @SerializedName("page_updated")
    val pageUpdated: PageUpdatedResponse?,
    @SerializedName("podcast_info")
    val podcastInfo: PodcastInfoResponse?,
    @SerializedName("tab_menu")
    val tabMenu: List<TabMenuResponse>?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("track_info")
    val trackInfo: TrackInfoResponse?,
    @SerializedName("uniquename")
    val uniqueName: String?
)
