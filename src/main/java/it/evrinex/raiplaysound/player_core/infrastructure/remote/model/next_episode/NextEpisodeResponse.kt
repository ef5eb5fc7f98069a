/*
 * Gson parses the next and previous episodes plus an optional labelled episode list into this
 * class; the hyphenated key list-label needs its explicit @SerializedName.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.remote.model.next_episode

import com.google.gson.annotations.SerializedName

data class NextEpisodeResponse (
    @SerializedName("nextEpisode")
    val nextResponse: EpisodeResponse?,
    @SerializedName("prevEpisode")
    val prevResponse: EpisodeResponse?,
    @SerializedName("list")
    val episodeList: List<EpisodeResponse>?,
    @SerializedName("list-label")
    val listLabel: String?
)
