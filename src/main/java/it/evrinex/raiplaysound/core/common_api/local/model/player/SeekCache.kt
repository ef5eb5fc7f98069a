/*
 * Immutable record of a unique name, elapsed and total seconds, and parent and path strings.
 */
package it.evrinex.raiplaysound.core.common_api.local.model.player

data class SeekCache (

    val uniqueName: String,

    val elapsedSeconds: Int,

    val totalSeconds: Int,

    val parentUname: String,

    val pathId: String,

    val pathPage: String
)
