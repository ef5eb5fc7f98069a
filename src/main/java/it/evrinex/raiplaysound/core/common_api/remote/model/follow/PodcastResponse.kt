/*
 * Groups podcast and track details from nested JSON, and Gson maps each to its own response type;
 * any absent section stays null.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.follow

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.podcast_info.PodcastInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.TrackInfoResponse

data class PodcastResponse(
    @SerializedName("podcast_info") val podcastInfo: PodcastInfoResponse?,
    @SerializedName("title") val title: String?,
    @SerializedName("track_info") val trackInfo: TrackInfoResponse?,
    @SerializedName("uniquename") val uniqueName: String?
)
