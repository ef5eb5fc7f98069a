/*
 * Holds escaped names, genre and typology lists, a label and optional native data; the three name
 * fields are mutable.
 */
package it.evrinex.raiplaysound.analytics.domain.model

data class DfpEvent(
    var escapeName: String,
    val escapedGenres: List<EscapedGenreEvent>,
    val escapedTypology: List<EscapedTypologyEvent>,
    val label: String,
    val native: NativeDfpEvent?,
    var escapedTypologyName: String,
    var escapedGenreName: String,
)
