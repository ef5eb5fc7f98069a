/*
 * Adapts a remote backend service to the common data-source contract. Each override forwards its
 * URL and arguments to CommonBeService, then converts the returned network models into entity
 * types with the mapToEntity extensions. Every mapping except the playlist ones receives the
 * optional CommonConfiguration, and content items also get a second null argument. Request bodies,
 * query maps and auth headers are assembled here just before each call. Nothing is cached or
 * caught, so calls can run in any order and service exceptions reach the caller unchanged.
 */
package it.evrinex.raiplaysound.core.common_api.remote

import it.evrinex.login.remote.utils.HeaderBuilder
import it.evrinex.raiplaysound.core.common_api.data.mapper.PlaylistRequestMapper
import it.evrinex.raiplaysound.core.common_api.data.model.common.BookmarkEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.LastPlayedEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.SeekEntity
import it.evrinex.raiplaysound.core.common_api.data.model.follow.FollowEntity
import it.evrinex.raiplaysound.core.common_api.data.model.playlist.PlaylistEntity
import it.evrinex.raiplaysound.core.common_api.data.source.CommonBeDataSource
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.bookmarks.UpdateBookmarkRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.request.AddItemBodyRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.request.LastPlayedItemRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.request.NotificationTokenRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.request.PayloadTokenType
import it.evrinex.raiplaysound.core.common_api.remote.source.CommonBeService
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

/**
 * The configuration may be null; it is never checked here and is handed unchanged to each mapper
 * that accepts it.
 */
class CommonBeDataSourceImpl(private val commonBeService: CommonBeService,
                             private val configuration: CommonConfiguration?
) : CommonBeDataSource{
    override suspend fun getSeekByParent(url: String, parentPathId: String): List<SeekEntity> {
        // Each element is mapped on its own and the list keeps the order the service returned, so
        // an empty response gives an empty list.
        return commonBeService.getSeekByParent(url, parentPathId).map { it.mapToEntity(configuration)
        }
    }

    override suspend fun getLastPlayed(url: String): List<LastPlayedEntity> {
        return commonBeService.getLastPlayed(url).map {
            it.mapToEntity(configuration)
        }
    }

    /**
     * The result is whatever list the service sends back after the deletion, not a local copy with
     * the items filtered out.
     */
    override suspend fun deleteLastPlayed(url: String, items: List<LastPlayedItemRequest>): List<LastPlayedEntity> {
        return commonBeService.deleteLastPlayedSelection(url, items).map { it.mapToEntity(configuration) }
    }

    override suspend fun getAllPlaylist(url: String): List<PlaylistEntity> {
        return commonBeService.getAllPlaylist(url).map { it.mapToEntity() }
    }

    override suspend fun createPlaylist(
        url: String,
        name: String,
        description: String,
        items: List<Pair<String, String>>
    ): List<PlaylistEntity> {
        // Name, description and the item pairs are combined into one body by
        // PlaylistRequestMapper, and the service replies with a list of playlists rather than a
        // single created one.
        val requestBody = PlaylistRequestMapper.mapToRequest(name, description, items)
        return commonBeService.createPlaylist(url, requestBody).map { it.mapToEntity() }
    }

    override suspend fun addItemToPlaylist(url: String, playlist: String, item: Pair<String, String>): List<ContentItemEntity> {
        // The pair is unpacked positionally, so first and second must match the order
        // AddItemBodyRequest expects.
        val body = AddItemBodyRequest(item.first, item.second)
        // The second mapper argument is always null for content items from this source, as in
        // getItemsFromPlaylist.
        return commonBeService.addItemToPlaylist(url, body).map { it.mapToEntity(configuration, null) }
    }

    override suspend fun getItemsFromPlaylist(url: String): List<ContentItemEntity> {
        return commonBeService.getItemsFromPlaylist(url).map { it.mapToEntity(configuration, null) }
    }

    override suspend fun getAllSeek(url: String): List<SeekEntity> {
        return commonBeService.getAllSeek(url).map { it.mapToEntity(configuration) }
    }

    override suspend fun getSeek(
        url: String,
        pathId: String,
        pathPage: String
    ): List<SeekEntity> {
        return commonBeService.getSeek(url, pathId, pathPage).map {
            it.mapToEntity(configuration)
        }
    }

    override suspend fun getBookmarksByAudio(url: String): List<BookmarkEntity> {
        return commonBeService.getBookmarksByAudio(url).map { it.mapToEntity(configuration) }
    }

    override suspend fun getAllBookmarks(url: String, limit: Int): List<BookmarkEntity> {
        // The limit becomes the only query entry as a decimal string, for example 20 becomes
        // limit=20; zero or negative values are passed through unchecked.
        val queryMap = mutableMapOf<String, String>().apply {
            put("limit", limit.toString())
        }
        return commonBeService.getAllBookmarks(url, queryMap).map {
            it.mapToEntity(configuration)
        }
    }

    override suspend fun addBookmark(url: String, uname: String, pathId: String, seconds: Int): BookmarkEntity {
        // The body built from uname, pathId and seconds is a network request model, and the single
        // response is mapped to one entity.
        val body = mapToRequest(uname, pathId, seconds)
        return commonBeService.addBookmark(url, body).mapToEntity(configuration)
    }

    override suspend fun updateBookmark(url: String, description: String): BookmarkEntity {
        // Only the new description travels in the body, so the bookmark to change has to be
        // identified by the URL.
        return commonBeService.updateBookmark(url, UpdateBookmarkRequest(description)).mapToEntity(configuration)
    }

    /**
     * The service result is discarded; success is signalled only by returning without an
     * exception.
     */
    override suspend fun deleteBookmark(url: String) {
        commonBeService.deleteBookmark(url)
    }

    override suspend fun getFollows(url: String): List<FollowEntity> {
        return commonBeService.getFollows(url).map { it.mapToEntity(configuration) }
    }

    /**
     * Unlike getFollows, this expects one follow object and maps it directly.
     */
    override suspend fun getFollowByUname(url: String): FollowEntity {
        return commonBeService.getFollowByUname(url).mapToEntity(configuration)
    }

    override suspend fun insertFollows(url: String): List<FollowEntity> {
        // No body is sent, so the content to follow has to be encoded in the URL.
        return commonBeService.insertFollows(url).map { it.mapToEntity(configuration) }
    }

    override suspend fun deleteFollows(
        url: String,
        items: List<String>
    ): List<FollowEntity> {
        return commonBeService.deleteFollows(url, items).map { it.mapToEntity(configuration) }
    }

    override suspend fun getKeepListening(url: String): List<SeekEntity> {
        return commonBeService.getKeepListening(url).map { it.mapToEntity(configuration) }
    }

    override suspend fun postNotificationToken(
        url: String,
        token: String,
        type: String,
        prevToken: String
    ) {
        // The current token, its type and the previous token are packed into one request by
        // NotificationTokenRequest.build.
        commonBeService.postNotificationToken(url, NotificationTokenRequest.build(token, type, prevToken))
    }

    override suspend fun deleteNotificationToken(
        url: String,
        authToken: String,
        token: String,
        type: String
    ) {
        // This is the only call here that attaches auth headers explicitly, built from authToken
        // with a null second argument.
        commonBeService.deleteNotificationToken(
            url = url,
            header = HeaderBuilder.getAuthHeaders(authToken, null),
            body = PayloadTokenType(token, type))
    }

    override suspend fun postSubscribeFollowedContent(url: String) {
        // Neither the subscribe nor the unsubscribe call sends a body or returns data; the target
        // comes from the URL alone.
        commonBeService.postSubscribeFollowedContent(url)
    }

    override suspend fun postUnsubscribeFollowedContent(url: String) {
        commonBeService.postUnsubscribeFollowedContent(url)
    }
}
