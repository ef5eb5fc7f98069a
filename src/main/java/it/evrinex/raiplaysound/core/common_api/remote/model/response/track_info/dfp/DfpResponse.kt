/*
 * Holds the DFP section of a track info response as Gson parses it, with genre and typology given
 * both as lists and as single names.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON comes through as null.
 */
data class DfpResponse(
    @SerializedName("escaped_name") val escapedName: String?,
    @SerializedName("escaped_genres") val escapedGenres: List<EscapedGenreResponse>?,
    @SerializedName("escaped_typology") val escapedTypology: List<EscapedTypologyResponse>?,
    @SerializedName("label") val label: String?,
    @SerializedName("native") val native: NativeDfpResponse?,
    @SerializedName("escaped_typology_name") val escapedTypologyName: String?,
    @SerializedName("escaped_genre_name") val escapedGenreName: String?
)
