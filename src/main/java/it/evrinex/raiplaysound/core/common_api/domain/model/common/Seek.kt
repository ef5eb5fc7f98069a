package it.evrinex.raiplaysound.core.common_api.domain.model.common

/**
 * Seek
 *
 */

data class Seek(
    val percentPlayed: Int,
    val elapsedSeconds: Int,
    val totalSeconds: Int,
    val audioItem: ContentItem?,
    val parent: ContentItem?
)
