/*
 * Gson wrapper for the list that getSuggestions returns under the suggestions key.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName

data class SuggestionsResponse(
    @SerializedName("suggestions") val suggestions: List<SuggestionResponse>,
)
