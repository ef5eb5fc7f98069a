package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName

/**
 * Body of the calls that save or delete a keyword of the search history.
 */
data class SearchHistoryRequest(
    @SerializedName("query") val query: String?
)
