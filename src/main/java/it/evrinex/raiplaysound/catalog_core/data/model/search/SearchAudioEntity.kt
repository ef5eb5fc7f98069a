/*
 * Pairs a total count with a list of audio search items.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.search

data class SearchAudioEntity(
    val total: Int, val audioItemEntities: List<SearchEntityItem>
)
