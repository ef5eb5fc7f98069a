/*
 * Holds the audio section of a search as a count plus its matching items.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.search

data class SearchAudioResult(
    val total: Int,
    val searchAudioItems : List<SearchItem>
)
