/*
 * Records playback progress in percent and seconds, with nullable audio and parent items.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common

data class SeekEntity(
    val percentPlayed: Int,
    val elapsedSeconds: Int,
    val totalSeconds: Int,
    val audioItem: ContentItemEntity?,
    val parent: ContentItemEntity?
)
