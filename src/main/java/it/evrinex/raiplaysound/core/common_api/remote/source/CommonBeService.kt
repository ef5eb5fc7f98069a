/*
 * Declares the Retrofit endpoints for user data: bookmarks, last played items, playlists, seek
 * positions, follows, content subscriptions and notification tokens. No method has a fixed path.
 * Each takes its address through @Url, which Retrofit resolves against the base URL, or uses as
 * given when it is absolute, so callers build the whole path, including any ids. All methods
 * suspend, so they must run in a coroutine, and a non-2xx reply is thrown as an exception.
 */
package it.evrinex.raiplaysound.core.common_api.remote.source

import it.evrinex.raiplaysound.core.common_api.remote.model.LastPlayedResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.bookmarks.BookmarkRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.bookmarks.BookmarkResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.bookmarks.UpdateBookmarkRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentItemResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.SeekResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.follow.FollowResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.request.AddItemBodyRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.request.LastPlayedItemRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.request.NotificationTokenRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.request.PayloadTokenType
import it.evrinex.raiplaysound.core.common_api.remote.model.request.playlist.CreatePlaylistBodyRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.response.BaseResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.playlist.PlaylistResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface CommonBeService {

    @POST
    suspend fun addBookmark(
        @Url url: String,
        @Body request: BookmarkRequest
    ) : BookmarkResponse


    @POST
    suspend fun updateBookmark(
        @Url url: String,
        @Body request: UpdateBookmarkRequest
    ) : BookmarkResponse

    /**
     * Returns Unit, so any response body is discarded and only the status matters.
     */
    @DELETE
    suspend fun deleteBookmark(@Url url: String)

    /**
     * Each map entry is appended to the URL as a query parameter.
     */
    @GET
    suspend fun getAllBookmarks(@Url url: String , @QueryMap parameters: Map<String,String>) : List<BookmarkResponse>

    @GET
    suspend fun getBookmarksByAudio(@Url url: String) : List<BookmarkResponse>

    @GET
    suspend fun getLastPlayed(@Url url: String): List<LastPlayedResponse>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteLastPlayedSelection(@Url url: String, @Body items: List<LastPlayedItemRequest>) : List<LastPlayedResponse>

    @POST
    suspend fun createPlaylist(@Url url: String, @Body playlistBodyRequest: CreatePlaylistBodyRequest) : List<PlaylistResponse>

    @GET
    suspend fun getAllPlaylist(@Url url: String) : List<PlaylistResponse>

    @GET
    suspend fun getItemsFromPlaylist(@Url url: String ) : List<ContentItemResponse>

    @POST
    suspend fun addItemToPlaylist(@Url url: String, @Body addItemBodyRequest: AddItemBodyRequest) : List<ContentItemResponse>

    /**
     * These go out as ordinary request headers with the value 3000. Retrofit itself does not treat
     * them as timeouts.
     */
    @GET
    @Headers("CONNECT_TIMEOUT:3000","READ_TIMEOUT:3000","WRITE_TIMEOUT:3000")
    suspend fun getAllSeek(@Url url: String) : List<SeekResponse>

    /**
     * The parent id travels in the path-page header, not in the URL.
     */
    @GET
    suspend fun getSeekByParent(@Url url: String, @Header("path-page") parentPathId: String): List<SeekResponse>

    /**
     * Both ids travel as headers, path-id and path-page, alongside the URL.
     */
    @GET
    suspend fun getSeek(@Url url: String, @Header("path-id") pathId: String, @Header("path-page") pathPage : String): List<SeekResponse>

    @GET
    suspend fun getKeepListening(@Url url: String): List<SeekResponse>

    /**
     * No body is sent, so the target to follow must be encoded in the URL.
     */
    @POST
    suspend fun insertFollows(@Url url: String): List<FollowResponse>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteFollows(@Url url: String, @Body items: List<String>) : List<FollowResponse>

    @GET
    suspend fun getFollows(@Url url: String): List<FollowResponse>

    @GET
    suspend fun getFollowByUname(@Url url: String): FollowResponse

    @POST
    suspend fun postSubscribeFollowedContent(@Url url: String)

    @POST
    suspend fun postUnsubscribeFollowedContent(@Url url: String)

    @POST
    suspend fun postNotificationToken(@Url url: String, @Body body: NotificationTokenRequest): BaseResponse

    /**
     * Headers from the caller's map are added to this request, together with the token type body.
     */
    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteNotificationToken(@Url url: String, @HeaderMap header : Map<String,String>,@Body body: PayloadTokenType): BaseResponse

}
