/*
 * One search suggestion: keyword is read from JSON text, and score may be absent.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName

data class SuggestionResponse(
    @SerializedName("text") val keyword: String,
    @SerializedName("score") val score: Double?,
)
