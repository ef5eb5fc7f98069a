/*
 * Adapts the catalog backend service to the CatalogBeDataSource contract: each override forwards
 * its url, plus any request body built from its arguments, to the matching CatalogBeService call
 * and converts the response with a mapToEntity-style mapper. No state is kept between calls. The
 * only shared data are the service and the optional configuration, which is handed to the mappers
 * for search, bookmark, item-deletion and might-like results. No call depends on another having
 * run first.
 */
package it.evrinex.raiplaysound.catalog_core.remote

import it.evrinex.raiplaysound.catalog_core.data.source.CatalogBeDataSource
import it.evrinex.raiplaysound.catalog_core.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.catalog_core.remote.mapper.maptoEntity
import it.evrinex.raiplaysound.catalog_core.remote.model.might_like.request.GenresRequest
import it.evrinex.raiplaysound.catalog_core.remote.model.might_like.request.MightLikeRequest
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SearchHistoryRequest
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SearchRequest
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SuggestionsRequest
import it.evrinex.raiplaysound.catalog_core.remote.source.CatalogBeService
import it.evrinex.raiplaysound.core.common_api.data.mapper.PlaylistRequestMapper
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

/**
 * configuration may be null and is handed to the mappers unchanged; this class never checks or
 * replaces it.
 */
internal class CatalogBeDataSourceImpl constructor(
    private val catalogBeService: CatalogBeService,
    private val configuration: CommonConfiguration?
) : CatalogBeDataSource {

    override suspend fun getPlaylistByUname(url: String) =
        catalogBeService.getPlaylistByUname(url).mapToEntity()

    override suspend fun updatePlaylist(
        url: String,
        name: String,
        description: String,
        items: List<Pair<String, String>>
    ) =
        catalogBeService.updatePlaylist(
            url,
            PlaylistRequestMapper.mapToRequest(name, description, items)
        ).map {
            it.mapToEntity()
        }

    /**
     * items is passed straight through to the service, so the reorder sent is exactly the order of
     * the list given.
     */
    override suspend fun reorderPlaylists(url: String, items: List<String>) =
        catalogBeService.reorderPlaylist(url, items).map {
            it.mapToEntity()
        }

    override suspend fun deletePlaylist(url: String) =
        catalogBeService.deletePlaylistByUname(url).map {
            it.mapToEntity()
        }

    override suspend fun deleteItemFromPlaylist(url: String) =
        catalogBeService.deleteItemFromPlaylist(url).map {
            // Item-level deletions call the mapper overload that takes configuration and a second
            // argument fixed to null, while playlist-level deletions use the no-argument form.
            it.mapToEntity(configuration, null)
        }

    override suspend fun deleteItemSelectionFromPlaylist(url: String, items: List<String>) =
        catalogBeService.deleteItemSelectionFromPlaylist(url, items).map {
            it.mapToEntity(configuration, null)
        }

    /**
     * Only the ids in items are sent for removal, whereas deleteAllPlaylist below sends only the
     * url.
     */
    override suspend fun deletePlaylistSelection(url: String, items: List<String>) =
        catalogBeService.deletePlaylistSelection(url, items).map {
            it.mapToEntity()
        }

    override suspend fun deleteAllPlaylist(url: String) =
        catalogBeService.deleteAllPlaylist(url).map {
            it.mapToEntity()
        }

    /**
     * keyword is sent as the request's param. page, pageSize and sort are passed through
     * unchanged.
     */
    override suspend fun search(
        url: String,
        keyword: String,
        page: Int,
        pageSize: Int,
        sort: String
    ) = catalogBeService.search(
        url,
        SearchRequest(
            page = page,
            pageSize = pageSize,
            param = keyword,
            sort = sort
        )
    ).mapToEntity(configuration)

    override suspend fun getSuggestions(url: String, keyword: String) =
        catalogBeService.getSuggestions(url, SuggestionsRequest(keyword)).suggestions.map {
            it.mapToEntity()
        }

    override suspend fun getSearchHistoryKeywords(url: String) =
        catalogBeService.getAllPastSearches(url).map {
            it.mapToEntity()
        }

    /**
     * A null keyword is not rejected here; it goes into the query field as it is.
     */
    override suspend fun saveSearchKeyword(url: String, keyword: String?) =
        catalogBeService.saveSearchKeyword(url, SearchHistoryRequest(query = keyword)).map {
            it.mapToEntity()
        }

    /**
     * The service response is ignored and the method returns Unit, so callers get no result back.
     */
    override suspend fun deleteSearchKeyword(url: String, keyword: String?) {
        catalogBeService.deleteSearchKeyword(url, SearchHistoryRequest(query = keyword))
    }

    /**
     * The whole bookmarks response is mapped in one call with configuration, not entry by entry.
     */
    override suspend fun getAllBookmarks(url: String) =
        catalogBeService.getAllBookmarks(url).mapToEntity(configuration)

    override suspend fun deleteCollectionAudioItemBookmarks(url: String, items: List<String>) =
        catalogBeService.deleteCollectionAudioItemBookmarks(url, items).mapToEntity(configuration)

    /**
     * As with deleteSearchKeyword, the response is discarded and nothing is returned.
     */
    override suspend fun deleteBookmarksByAudio(url: String, items: List<String>) {
        catalogBeService.deleteBookmarksByAudio(url, items)
    }

    /**
     * The genre, subgenre and people lists are placed in GenresRequest unchanged. The response is
     * mapped with maptoEntity, which is imported separately from mapToEntity.
     */
    override suspend fun getMightLike(
        url: String,
        genres: List<String>,
        subGenres: List<String>,
        people: List<String>
    ) = catalogBeService.getMightLike(
        url,
        MightLikeRequest(
            GenresRequest(genres, subGenres, people)
        )
    ).maptoEntity(configuration)
}
