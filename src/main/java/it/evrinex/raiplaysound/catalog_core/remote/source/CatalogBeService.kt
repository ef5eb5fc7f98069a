/*
 * Retrofit interface of suspend calls to a backend for bookmarks, search history, playlists,
 * suggestions, search and recommendations. No method carries a path in its annotation, so every
 * call takes its full address as a @Url argument built by the caller. Calls that change playlists
 * or history return the list the server reports after the change. deleteBookmarksByAudio and
 * deleteSearchKeyword return nothing.
 */
package it.evrinex.raiplaysound.catalog_core.remote.source

import it.evrinex.raiplaysound.catalog_core.remote.model.bookmarks.AllBookmarksResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.might_like.request.MightLikeRequest
import it.evrinex.raiplaysound.catalog_core.remote.model.might_like.response.HitsResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SearchHistoryItemResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SearchHistoryRequest
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SearchRequest
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SearchResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SuggestionsRequest
import it.evrinex.raiplaysound.catalog_core.remote.model.search.SuggestionsResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentItemResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.request.playlist.CreatePlaylistBodyRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.response.playlist.PlaylistResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Url

interface CatalogBeService {
    @GET
    suspend fun getAllBookmarks(@Url url: String): AllBookmarksResponse

    @HTTP(hasBody = true, method = "DELETE")
    suspend fun deleteBookmarksByAudio(
        @Url url: String,
        @Body audioUname: List<String>
    )

    /**
     * Same body-carrying DELETE, but it returns the bookmarks the server reports after the
     * removal.
     */
    @HTTP(hasBody = true, method = "DELETE")
    suspend fun deleteCollectionAudioItemBookmarks(
        @Url url: String,
        @Body bookmarksList: List<String>
    ): AllBookmarksResponse


    /**
     * The keyword to remove travels in the SearchHistoryRequest body, and nothing is returned.
     */
    @HTTP(hasBody = true, method = "DELETE")
    suspend fun deleteSearchKeyword(@Url url: String, @Body request: SearchHistoryRequest)

    /**
     * Plain GET: the history's owner and scope are carried only by the URL.
     */
    @GET
    suspend fun getAllPastSearches(@Url url: String): List<SearchHistoryItemResponse>

    /**
     * POST of the same request type used for deletion; the reply is the history list after saving.
     */
    @POST
    suspend fun saveSearchKeyword(
        @Url url: String,
        @Body request: SearchHistoryRequest
    ): List<SearchHistoryItemResponse>

    /**
     * Removes several playlists at once; their unames go in the body because a bulk delete cannot
     * fit one path.
     */
    @HTTP(hasBody = true, method = "DELETE")
    suspend fun deletePlaylistSelection(
        @Url url: String,
        @Body playlistUnamesList: List<String>
    ): List<PlaylistResponse>

    @DELETE
    suspend fun deleteAllPlaylist(@Url url: String): List<PlaylistResponse>

    @DELETE
    suspend fun deletePlaylistByUname(@Url url: String): List<PlaylistResponse>

    /**
     * Sends a CreatePlaylistBodyRequest as a POST and returns all playlists after the update.
     */
    @POST
    suspend fun updatePlaylist(
        @Url url: String,
        @Body request: CreatePlaylistBodyRequest
    ): List<PlaylistResponse>

    /**
     * Removes one item named in the URL and returns the playlist's remaining content items, not
     * playlists.
     */
    @DELETE
    suspend fun deleteItemFromPlaylist(@Url url: String): List<ContentItemResponse>

    /**
     * Bulk counterpart of deleteItemFromPlaylist, listing the audio unames in the body.
     */
    @HTTP(hasBody = true, method = "DELETE")
    suspend fun deleteItemSelectionFromPlaylist(
        @Url url: String,
        @Body audioUnamesList: List<String>
    ): List<ContentItemResponse>

    @GET
    suspend fun getPlaylistByUname(@Url url: String): PlaylistResponse

    /**
     * The itemDrmId list is serialized in the order given.
     */
    @POST
    suspend fun reorderPlaylist(@Url url: String, @Body itemDrmId: List<String>): List<PlaylistResponse>

    @POST
    suspend fun getSuggestions(@Url url: String, @Body suggestionsRequest: SuggestionsRequest): SuggestionsResponse

    /**
     * The SearchRequest is posted as JSON, and results arrive nested under the reply's aggs key.
     */
    @POST
    suspend fun search(@Url url: String, @Body searchRequest: SearchRequest): SearchResponse

    @POST
    suspend fun getMightLike(@Url url: String, @Body mightLikeRequest: MightLikeRequest): HitsResponse
}
