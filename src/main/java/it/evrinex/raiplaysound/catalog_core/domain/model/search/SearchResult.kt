/*
 * Joins both sections, and either can be null when that part is absent.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.search

data class SearchResult(
    val podcastResult: SearchPodcastResult?,
    val audioResult : SearchAudioResult?
)
