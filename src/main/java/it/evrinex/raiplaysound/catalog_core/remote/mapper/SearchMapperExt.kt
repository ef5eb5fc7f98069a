/*
 * Converts search network responses into data-layer entities, turning missing strings into empty
 * text and missing counts or scores into zero. SearchResponse.mapToEntity is the entry point: it
 * maps the audio and podcast sections, each of which maps its cards through
 * SearchItemResponse.mapToEntity. That function in turn maps the nested audio and
 * downloadable-audio objects. The optional configuration is passed down only to the calls that map
 * images.
 */
package it.evrinex.raiplaysound.catalog_core.remote.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.search.AudioEntityItem
import it.evrinex.raiplaysound.catalog_core.data.model.search.DownloadableAudioEntityItem
import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchAudioEntity
import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchEntity
import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchEntityItem
import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchHistoryItemEntity
import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchPodcastEntity
import it.evrinex.raiplaysound.catalog_core.data.model.search.SuggestionEntity
import it.evrinex.raiplaysound.catalog_core.remote.model.search.AudioResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.search.DownloadableAudioResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SearchAudioResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SearchHistoryItemResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SearchItemResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SearchPodcastResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SearchResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SuggestionResponse
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core.utils.ext.relativizeImageUrl

/* SEARCH */

fun SuggestionResponse.mapToEntity() = SuggestionEntity(
    keyword = this.keyword,
    score = this.score ?: 0.0
)

/**
 * Either section stays null when data or that section is absent, so callers can tell a missing
 * section from one with no results.
 */
fun SearchResponse.mapToEntity(configuration: CommonConfiguration?) = SearchEntity(
    audioEntity = this.data?.audioData?.mapToEntity(configuration),
    podcastEntity = this.data?.podcastData?.mapToEntity(configuration)
)

/**
 * The keyword is passed through unchanged, with no default for null.
 */
fun SearchHistoryItemResponse.mapToEntity(): SearchHistoryItemEntity = SearchHistoryItemEntity(keyword)

/**
 * A null card list becomes an empty list and a null total becomes 0; total is taken from the
 * response, not counted from the cards, so a total of 5 with null cards gives total 5 and an empty
 * list.
 */
private fun SearchPodcastResponse.mapToEntity(configuration: CommonConfiguration?) = SearchPodcastEntity(
    total = this.total ?: 0,
    podcastItemEntities = this.cards?.map { it.mapToEntity(configuration) }.orEmpty()
)

private fun SearchAudioResponse.mapToEntity(configuration: CommonConfiguration?) = SearchAudioEntity(
    total = this.total ?: 0,
    audioItemEntities = this.cards?.map { it.mapToEntity(configuration) }.orEmpty()
)

/**
 * Nested objects (images, audio, downloadable audio) stay null when absent, unlike the string
 * fields, which default to empty text. A null image skips relativizeImageUrl and becomes empty
 * text.
 */
fun SearchItemResponse.mapToEntity(configuration: CommonConfiguration?) = SearchEntityItem(
    id = this.id ?: "",
    pathId = this.pathId ?: "",
    title = this.title ?: "",
    summary = this.summary ?: "",
    releaseDate = this.releaseDate ?: "",
    friendlyType = this.friendlyType ?: "",
    image = this.image?.relativizeImageUrl(configuration) ?: "",
    url = this.url ?: "",
    images = this.images?.mapToEntity(configuration),
    programName = this.programName ?: "",
    episodeNumber = this.episodeNumber ?: "",
    season = this.season ?: "",
    audioEntityItem = this.audio?.mapToEntity(),
    downloadableAudioEntityItem = this.downloadableAudio?.mapToEntity()
)

/**
 * A missing duration becomes empty text, not zero, since duration is kept as a string.
 */
private fun AudioResponse.mapToEntity() = AudioEntityItem(
    url = this.url ?: "",
    duration = this.duration ?: ""
)

private fun DownloadableAudioResponse.mapToEntity() = DownloadableAudioEntityItem(
    url = this.url ?: ""
)
