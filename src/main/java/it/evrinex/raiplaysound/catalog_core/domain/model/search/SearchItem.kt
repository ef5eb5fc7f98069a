/*
 * Describes one search hit in a single shape used by both the podcast and audio result lists.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.search

import it.evrinex.raiplaysound.core.common_api.domain.model.common.Images

data class SearchItem(
    val id: String,
    val pathId: String,
    val title: String,
    val weblink: String,
    val subtitle: String,
    val summary: String,
    val releaseDate: String,
    val type: String,
    val episodeNumber: String,
    val image: String,
    val images: Images?,
    val duration: String,
    val downloadableUrl: String
)
