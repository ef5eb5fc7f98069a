/*
 * Pairs a total count with a list of podcast search items.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.search

data class SearchPodcastEntity(
    val total: Int,
    val podcastItemEntities: List<SearchEntityItem>
)
