/*
 * Holds player state; each field is nullable, so any may be unknown.
 */
package it.evrinex.raiplaysound.analytics.domain.model

data class PlayerInfo(
    val totalDuration: Long?,
    val playerPosition: Long?,
    val playerVolume: Float?
)
