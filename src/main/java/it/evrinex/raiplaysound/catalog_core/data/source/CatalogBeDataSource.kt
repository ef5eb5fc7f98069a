/*
 * Declares the suspend calls for catalog recommendations, paged and sorted search, search history,
 * suggestions, playlists and bookmarks. Each call takes the target url as its first argument, so
 * the caller chooses the endpoint. Most calls that change playlists, history or bookmarks return a
 * list or page of the resulting entities, which callers can use to refresh state from the return
 * value. Only deleteSearchKeyword and deleteBookmarksByAudio return nothing.
 */
package it.evrinex.raiplaysound.catalog_core.data.source

import it.evrinex.raiplaysound.catalog_core.data.model.bookmarks.AllBookmarksEntity
import it.evrinex.raiplaysound.catalog_core.data.model.might_like.HitsEntity
import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchEntity
import it.evrinex.raiplaysound.catalog_core.data.model.search.SearchHistoryItemEntity
import it.evrinex.raiplaysound.catalog_core.data.model.search.SuggestionEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.playlist.PlaylistEntity

interface CatalogBeDataSource {

    suspend fun getMightLike(url: String, genres: List<String>, subGenres: List<String>, people: List<String>): HitsEntity

    /**
     * page, pageSize and sort are a plain Int, Int and String, so this interface enforces no range
     * or set of allowed values for them.
     */
    suspend fun search(url: String, keyword: String, page: Int, pageSize: Int, sort: String): SearchEntity

    suspend fun getSearchHistoryKeywords(url: String): List<SearchHistoryItemEntity>

    /**
     * keyword is nullable here and in deleteSearchKeyword, unlike in search and getSuggestions, so
     * the history calls must accept a null keyword.
     */
    suspend fun saveSearchKeyword(url: String, keyword: String?): List<SearchHistoryItemEntity>

    suspend fun deleteSearchKeyword(url: String, keyword: String?)

    suspend fun getSuggestions(url: String, keyword: String): List<SuggestionEntity>

    suspend fun getPlaylistByUname(url: String): PlaylistEntity

    suspend fun updatePlaylist(url: String, name: String, description: String, items: List<Pair<String,String>>): List<PlaylistEntity>

    suspend fun reorderPlaylists(url: String, items: List<String>): List<PlaylistEntity>

    suspend fun deletePlaylist(url: String): List<PlaylistEntity>

    suspend fun deleteAllPlaylist(url: String): List<PlaylistEntity>

    suspend fun deletePlaylistSelection(url: String, items: List<String>): List<PlaylistEntity>

    suspend fun deleteItemFromPlaylist(url: String): List<ContentItemEntity>

    suspend fun deleteItemSelectionFromPlaylist(url: String, items: List<String>): List<ContentItemEntity>

    suspend fun getAllBookmarks(url: String): AllBookmarksEntity

    suspend fun deleteBookmarksByAudio(url: String, items: List<String>)

	/**
	 * Unlike deleteBookmarksByAudio, which returns Unit, this returns an AllBookmarksEntity, so
	 * callers can use the result instead of calling getAllBookmarks again.
	 */
	suspend fun deleteCollectionAudioItemBookmarks(url: String, items: List<String>): AllBookmarksEntity
}
