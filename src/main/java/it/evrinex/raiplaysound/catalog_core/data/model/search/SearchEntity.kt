/*
 * Bundles audio and podcast search results, either of which may be null.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.search

data class SearchEntity(
    val audioEntity: SearchAudioEntity?,
    val podcastEntity: SearchPodcastEntity?
)
