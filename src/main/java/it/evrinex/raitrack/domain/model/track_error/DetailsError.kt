/*
 * Groups a path identifier with a player configuration that may be null.
 */
package it.evrinex.raitrack.domain.model.track_error

data class DetailsError(
    val pathId: String,
    val playerConfig: PlayerConfig?
)
