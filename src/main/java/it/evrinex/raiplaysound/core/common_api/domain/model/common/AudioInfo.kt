/*
 * Describes one audio item for playback; duration is kept as a String, not a number.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.common

data class AudioInfo(
    val downloadable: Boolean,
    val duration: String,
    val poster: String,
    val title: String,
    val type: String,
    val url: String
)
