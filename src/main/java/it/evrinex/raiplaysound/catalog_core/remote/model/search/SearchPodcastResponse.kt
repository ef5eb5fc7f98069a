/*
 * Podcast section of search results, shaped like the audio section, with total and cards.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName

data class SearchPodcastResponse(
    @SerializedName("totale") val total: Int?,
    @SerializedName("cards") val cards: List<SearchItemResponse>?
)
