/*
 * Gson model of a TV guide page, returned by CatalogCmsService.getTvGuidePage. Every field is
 * nullable, so callers must cope with a page that lacks its unique name, title, channels or track
 * info.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.tv_guide

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ChannelResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse

data class TvGuidePageResponse (
    @SerializedName("uniquename") val uniqueName: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("channels") val channels: List<ChannelResponse>?,
    @SerializedName("track_info") val trackInfoResponse: TrackInfoResponse?,
)
