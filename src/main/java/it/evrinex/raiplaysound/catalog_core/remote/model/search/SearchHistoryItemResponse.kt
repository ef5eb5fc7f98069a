package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName

/**
 * One keyword of the user's search history, as the JSON "query".
 */
data class SearchHistoryItemResponse(
    @SerializedName("query") val keyword: String
)
