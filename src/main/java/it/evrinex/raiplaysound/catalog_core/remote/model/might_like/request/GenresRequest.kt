/*
 * Request body for the might-like query, which Gson serializes as lists of genres, subgenres and
 * people.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.might_like.request

import com.google.gson.annotations.SerializedName

data class GenresRequest(
    @SerializedName("genres") val genres: List<String>,
    @SerializedName("subgenres") val subGenres: List<String>,
    @SerializedName("people") val people: List<String>
)
