/*
 * Search result body that splits items into "audio" and "podcast" sections, either of which may be
 * null.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName

data class SearchDataResponse(
    @SerializedName("audio") val audioData:SearchAudioResponse?,
    @SerializedName("podcast") val podcastData:SearchPodcastResponse?
)
