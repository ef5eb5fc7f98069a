/*
 * Pairs a title with a url; only url can be reassigned after creation.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.common

data class DownloadableAudio(
    val title: String,
    var url: String,
)
