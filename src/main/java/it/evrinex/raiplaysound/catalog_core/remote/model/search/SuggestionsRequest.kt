package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName

/**
 * Body of CatalogBeService.getSuggestions: the text typed so far.
 */
data class SuggestionsRequest(
    @SerializedName("param") val param: String
)
