/*
 * Pairs a media URL with its media type, both non-null strings.
 */
package it.evrinex.raitrack.data.model.track_error

data class PlayerConfigEntity(
    val mediaUrl: String,
    val mediaType: String
)
