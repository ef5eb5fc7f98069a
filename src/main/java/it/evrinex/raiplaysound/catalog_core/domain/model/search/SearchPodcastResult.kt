/*
 * Holds the podcast section of a search as a count plus its matching items.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.search

data class SearchPodcastResult(
    val total: Int,
    val searchPodcastItems : List<SearchItem>
    )
