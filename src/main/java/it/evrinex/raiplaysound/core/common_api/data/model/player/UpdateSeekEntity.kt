/*
 * Immutable holder of two second counts and four strings; nothing bounds elapsedSeconds by
 * totalSeconds.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.player

data class UpdateSeekEntity(
    val elapsedSeconds: Int,
    val audioUname: String,
    val pathId: String,
    val parentUname: String,
    val pathPage: String,
    val totalSeconds: Int,
)
