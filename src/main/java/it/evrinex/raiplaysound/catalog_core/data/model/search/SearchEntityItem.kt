/*
 * Describes one search result item, the element type of the audio, podcast and might-like lists;
 * dates and episode numbers are strings, and only images and both audio entries are nullable.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.search

import it.evrinex.raiplaysound.core.common_api.data.model.common.ImagesEntity

data class SearchEntityItem(
    val id: String,
    val pathId: String,
    val title: String,
    val summary: String,
    val releaseDate: String,
    val friendlyType: String,
    val image: String,
    val images: ImagesEntity?,
    val url: String,
    val programName: String,
    val episodeNumber: String,
    val season: String,
    val audioEntityItem: AudioEntityItem?,
    val downloadableAudioEntityItem: DownloadableAudioEntityItem?
)
