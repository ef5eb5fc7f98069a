/*
 * Audio section of search results, with the "totale" count and the item "cards", each nullable.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName

data class SearchAudioResponse(
    @SerializedName("totale") val total: Int?,
    @SerializedName("cards") val cards: List<SearchItemResponse>?
)
