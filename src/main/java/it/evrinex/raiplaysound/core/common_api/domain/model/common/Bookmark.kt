/*
 * Holds a saved playback position, in whole seconds, with an optional linked content item.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.common

/**
 * Because selected is a mutable constructor property, toggling it changes equals and hashCode.
 */
data class Bookmark(
    val description: String,
    val elapsedSeconds: Int,
    val idSegnalibro: String,
    val idraisso: Int,
    val pathId: String,
    val uname: String,
    var selected: Boolean = false,
    val audioItem: ContentItem?
)
