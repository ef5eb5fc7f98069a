/*
 * Pairs a media URL string with its media type string.
 */
package it.evrinex.raitrack.domain.model.track_error

data class PlayerConfig(
    val mediaUrl: String,
    val mediaType: String
)
