/*
 * Turns search-domain models into the rows shown on the explore screen. Suggestion and history
 * lists each get a localized header row in front. A SearchResult becomes one flat list in a fixed
 * order: an optional podcast block, then a sort row that is always present and carries the audio
 * total, then one row per audio item. Sort options are either built fresh from string resources
 * with relevance selected, or taken from the caller's updated list as given. Audio search rows can
 * later be expanded into full AudioItemUI objects, with most fields filled by fixed defaults.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

import android.content.Context

import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchAudioResult
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchHistoryItem
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchItem
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchPodcastResult
import it.evrinex.raiplaysound.catalog_core.domain.model.search.SearchResult
import it.evrinex.raiplaysound.catalog_core.domain.model.search.Suggestion
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AudioItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.ProgramItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.AbstractQueryUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.QueryHeaderUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.SearchHistoryItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.SuggestionUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.AbstractSearchUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.AudioSearchUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.PodcastSearchUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SearchType
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SortSearchUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.explore.search.SortUI
import it.evrinex.raiplaysound.core.utils.constants.TypeConstants

/**
 * The header is inserted at index 0 before any suggestions, so an empty input still gives a
 * one-element list holding only the header.
 */
fun List<Suggestion>.mapToUI(context: Context): List<AbstractQueryUI> =
    mutableListOf<AbstractQueryUI>()
        .apply {
            add(0, QueryHeaderUI(context.getString(R.string.suggestion_label), QueryType.HEADER))
            addAll(map(::maptoSuggestionUI))
        }

private fun maptoSuggestionUI(suggestion: Suggestion) =
    SuggestionUI(suggestion.keyword, QueryType.SUGGESTION)

/**
 * Same shape as the suggestion list: the header comes first, then one LASTSEARCH row per history
 * item, keeping the input order.
 */
fun List<SearchHistoryItem>.mapToSearchHistoryUI(context: Context): List<AbstractQueryUI> =
    mutableListOf<AbstractQueryUI>()
        .apply {
            add(
                0,
                QueryHeaderUI(
                    context.getString(R.string.last_searched_label),
                    QueryType.HEADER
                )
            )
            addAll(map(SearchHistoryItem::maptoSearchHistoryUI))
        }

fun SearchHistoryItem.maptoSearchHistoryUI() =
    SearchHistoryItemUI(keyword, QueryType.LASTSEARCH)

fun SearchResult.mapToUI(
    context: Context,
    listSortUpdated: List<SortUI>?
): List<AbstractSearchUI> {
    val list = mutableListOf<AbstractSearchUI>()

    // The podcast block is added only when the result is non-null and has items. Without it, the
    // sort row becomes the first element.
    if (podcastResult != null && podcastResult?.searchPodcastItems?.isNotEmpty() == true) {
        podcastResult?.let {
            val item = mapToPodcastItemsUI(it)
            list.add(item)
        }
    }

    // The sort row is added in every case. A null audioResult gives a total of 0; for example, a
    // podcast-only result yields a sort row showing 0 audio results.
    if (listSortUpdated.isNullOrEmpty()) {
        list.add(getSortItems(context, audioResult?.total ?: 0))
    } else {
        // The caller's list is passed on unchanged, so the option marked as selected is whatever
        // the caller set.
        list.add(getSortItemsUpdate(audioResult?.total ?: 0, listSortUpdated))
    }

    // Audio rows are appended after the sort row, one per search item, and none are added when the
    // audio result is null or empty.
    if (audioResult != null && audioResult?.searchAudioItems?.isNotEmpty() == true) {
        audioResult?.let {
            val itemsElementAdded = mapToAudioItemsUI(it)
            list.addAll(itemsElementAdded)
        }
    }

    return list
}

private fun mapToPodcastItemsUI(podcastResult: SearchPodcastResult): PodcastSearchUI {
    return PodcastSearchUI(
        podcastResult.total,
        podcastResult.searchPodcastItems.map { it.maptoProgramUI() },
        SearchType.PODCAST
    )
}

/**
 * The item id becomes uniqueName and summary becomes description. The type string is normalised by
 * searchTypeMapper.
 */
fun SearchItem.maptoProgramUI() = ProgramItemUI(
    type = searchTypeMapper(type),
    pathId = pathId,
    uniqueName = id,
    weblink = weblink,
    title = title,
    description = summary,
    image = image,
)

// Known search types all map to the program item type; anything else maps to an empty type
private fun searchTypeMapper(typeValue: String?) =
    if (!typeValue.isNullOrEmpty() && TypeConstants.itemSearchTypeMap.contains(typeValue)) {
        // A type must be in itemSearchTypeMap and also be one of these three values to get a
        // non-empty result. A listed type such as any other value still maps to "".
        when (typeValue) {
            "AUDIOLIBRO",
            "PROGRAMMA",
            "PLAYLIST" -> "RaiPlaySound Programma Item"
            else -> ""
        }
    } else ""

private fun mapToAudioItemsUI(audioResult: SearchAudioResult): List<AudioSearchUI> {
    val itemsElementAdded = mutableListOf<AudioSearchUI>()
    val audioList = audioResult.searchAudioItems.map { mapToAudioUI(it) }
    itemsElementAdded.addAll(audioList)

    return itemsElementAdded
}

/**
 * The type is kept only when it equals an entry in itemSearchTypeMap; otherwise it becomes "". The
 * positional literals are fixed defaults, not values from the item.
 */
private fun mapToAudioUI(item: SearchItem): AudioSearchUI {
    val type = TypeConstants.itemSearchTypeMap.find { type -> item.type == type }.orEmpty()
    return AudioSearchUI(
        item.id,
        item.title,
        item.summary,
        item.weblink,
        item.image,
        item.duration,
        -1,
        0,
        item.releaseDate,
        "",
        null,
        item.subtitle,
        "",
        item.downloadableUrl,
        "",
        type,
        item.pathId,
        type = SearchType.AUDIO,
    )
}

/**
 * Title and description are each passed twice, and duration is formatted through
 * DateTimeUtils.getStringTimeInMinute. The type gets the same itemSearchTypeMap check as
 * mapToAudioUI, so an unlisted audioType becomes "".
 */
fun AudioSearchUI.mapToAudioItemUI(): AudioItemUI {
    val type = TypeConstants.itemSearchTypeMap.find { type -> audioType == type }.orEmpty()
    return AudioItemUI(
        type,
        pathId,
        uniqueName,
        weblink,
        title,
        description,
        title,
        description,
        image,
        DateTimeUtils.getStringTimeInMinute(duration),
        remainingMinutesToListen,
        progress,
        date,
        "",
        channel,
        audioInfo,
        "",
        programName,
        channelLogo,
        "",
        downloadableUrl,
        programPathId,
        emptyList(),
        emptyList(),
        null,
        false,
        downloadState,
        downloadSizeMb,
        downloadProgress,
        null,
        emptyList(),
        "",
        0,
        null,
        "",
        "",
    )
}

private fun getSortItemsUpdate(totalElements: Int, listSortUpdated: List<SortUI>) =
    SortSearchUI(SearchType.SORT, totalElements, listSortUpdated)

private fun getSortItems(context: Context, totalElements: Int) =
    SortSearchUI(SearchType.SORT, totalElements, getSortListItems(context))

/**
 * Builds two options: relevance, marked selected, and date, unselected. The second argument holds
 * the keys "relevance" and "date" rather than localized text.
 */
private fun getSortListItems(context: Context) = mutableListOf<SortUI>().apply {
    add(
        SortUI(
            context.getString(R.string.search_sort_label_most_relevance),
            "relevance",
            true
        )
    )
    add(
        SortUI(
            context.getString(R.string.search_sort_label_most_recent),
            "date",
            false
        )
    )
}
