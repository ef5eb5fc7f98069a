/*
 * Might-like response whose "hits" list reuses the search item model; it is null when the JSON
 * omits it.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.might_like.response

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SearchItemResponse

data class HitsResponse(
    @SerializedName("hits") val hits: List<SearchItemResponse>?
)
