/*
 * Maps search-related entities to domain models. A SearchEntity splits into an optional podcast
 * section and an optional audio section, and each is mapped by a private helper that keeps the
 * total and maps the item list. Suggestions and history entries keep only their keyword, and
 * SearchEntityItem is flattened into SearchItem.
 */
package it.evrinex.raiplaysound.catalog_core.data.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchAudioEntity
import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchEntity
import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchEntityItem
import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchHistoryItemEntity
import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchPodcastEntity
import it.evrinex.raiplaysound.catalog_core.data.model.search.SuggestionEntity
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchAudioResult
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchHistoryItem
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchItem
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchPodcastResult
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchResult
import it.evrinex.raiplaysound.catalog_core.domain.model.search.Suggestion
import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToDomain

/**
 * The domain Suggestion is built from the keyword alone.
 */
fun SuggestionEntity.mapToDomain(): Suggestion {
    return Suggestion(this.keyword)
}
/**
 * A missing podcast or audio section stays null in the result rather than becoming an empty
 * section, so callers must handle either side being absent.
 */
fun SearchEntity.mapToDomain() : SearchResult{
    return SearchResult(
        podcastEntity?.mapToDomain(),
        audioEntity?.mapToDomain()
    )
}

fun SearchHistoryItemEntity.mapToDomain() : SearchHistoryItem {
    return SearchHistoryItem(keyword)
}

/**
 * The total is copied as given and is not recomputed from the size of the mapped list; items keep
 * their order and map one to one.
 */
private fun SearchAudioEntity.mapToDomain(): SearchAudioResult {
    return SearchAudioResult(
        this.total,
        audioItemEntities.map { it.mapToDomain() }
    )
}

/**
 * Has the same shape as the audio helper: the total is copied and each podcast item is mapped one
 * to one, in order.
 */
private fun SearchPodcastEntity.mapToDomain(): SearchPodcastResult {
    return SearchPodcastResult(
        this.total,
        podcastItemEntities.map { it.mapToDomain() }
    )
}

/**
 * Several fields are renamed: url becomes weblink, programName becomes subtitle and friendlyType
 * becomes type. Missing audio or downloadable
 * audio gives an empty string, not null, for duration and URL.
 */
fun SearchEntityItem.mapToDomain(): SearchItem {
    // The images field is mapped only when present and otherwise stays null, while the other
    // fields pass through unchanged.
    return SearchItem(
        id = this.id,
        pathId = this.pathId,
        title = this.title,
        weblink = this.url,
        subtitle = this.programName,
        summary = this.summary,
        releaseDate = this.releaseDate,
        type = this.friendlyType,
        episodeNumber = this.episodeNumber,
        image = this.image,
        images = this.images?.mapToDomain(),
        duration = this.audioEntityItem?.duration ?: "",
        downloadableUrl = this.downloadableAudioEntityItem?.url ?: ""
    )
}
