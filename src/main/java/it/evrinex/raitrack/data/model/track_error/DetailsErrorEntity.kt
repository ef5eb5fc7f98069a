/*
 * Bundles a path id with player settings, which may be null.
 */
package it.evrinex.raitrack.data.model.track_error

data class DetailsErrorEntity(
    val pathId: String,
    val playerConfig: PlayerConfigEntity?
)
