/*
 * Immutable value holding a name, genre and typology lists with their names, a label and an
 * optional native part.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp

data class DfpEntity(
    val escapeName: String,
    val escapedGenres: List<EscapedGenreEntity>,
    val escapedTypology: List<EscapedTypologyEntity>,
    val label: String,
    val native: NativeDfpEntity?,
    val escapedTypologyName: String,
    val escapedGenreName: String,
)
