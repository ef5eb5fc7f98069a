/*
 * Holds one audio item's title and URL as an immutable value.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common

data class DownloadableAudioEntity(
    val title: String,
    val url: String
)
