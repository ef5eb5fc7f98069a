/*
 * Declares the operations for seeks, playlists, follows, keep listening, last played, bookmarks
 * and notification tokens. Every method is a suspend function, so it must be called from a
 * coroutine. Each one takes the full request url as its first argument, so the caller builds the
 * address. Several writes, such as createPlaylist, addItemToPlaylist, deleteFollows, insertFollows
 * and deleteLastPlayed, return an entity list, so the caller gets entities back from the write
 * call itself rather than needing a separate read.
 */
package it.evrinex.raiplaysound.core.common_api.data.source

import it.evrinex.raiplaysound.core.common_api.data.model.common.BookmarkEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.LastPlayedEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.SeekEntity
import it.evrinex.raiplaysound.core.common_api.data.model.follow.FollowEntity
import it.evrinex.raiplaysound.core.common_api.data.model.playlist.PlaylistEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.request.LastPlayedItemRequest

interface CommonBeDataSource {
    suspend fun getAllSeek(url: String): List<SeekEntity>

    suspend fun getSeek(url: String, pathId: String, pathPage: String): List<SeekEntity>

    suspend fun getSeekByParent(url: String, parentPathId: String): List<SeekEntity>

    suspend fun getAllPlaylist(url: String): List<PlaylistEntity>

    suspend fun getItemsFromPlaylist(url: String): List<ContentItemEntity>

    suspend fun createPlaylist(
        url: String,
        name: String,
        description: String,
        items: List<Pair<String, String>>
    ): List<PlaylistEntity>

    suspend fun addItemToPlaylist(
        url: String,
        playlist: String,
        item: Pair<String, String>
    ): List<ContentItemEntity>

    suspend fun getFollows(url: String): List<FollowEntity>

    /**
     * The return type is non-null, so an implementation cannot report a missing follow by
     * returning null.
     */
    suspend fun getFollowByUname(url: String): FollowEntity

    suspend fun deleteFollows(url: String, items: List<String>): List<FollowEntity>

    suspend fun insertFollows(url: String): List<FollowEntity>

    suspend fun getKeepListening(url: String): List<SeekEntity>

    suspend fun getLastPlayed(url: String): List<LastPlayedEntity>

    /**
     * Takes LastPlayedItemRequest values rather than plain ids, unlike deleteFollows, which takes
     * strings.
     */
    suspend fun deleteLastPlayed(url: String, items: List<LastPlayedItemRequest>): List<LastPlayedEntity>

    suspend fun getBookmarksByAudio(url: String): List<BookmarkEntity>

    suspend fun getAllBookmarks(url: String, limit: Int): List<BookmarkEntity>

    suspend fun addBookmark(url: String, uname: String, pathId: String, seconds: Int): BookmarkEntity

    suspend fun updateBookmark(url: String, description: String): BookmarkEntity

    /**
     * Returns nothing, unlike addBookmark and updateBookmark, which both hand back the resulting
     * BookmarkEntity.
     */
    suspend fun deleteBookmark(url: String)

    suspend fun postNotificationToken(url: String, token: String, type: String, prevToken: String)

    suspend fun postSubscribeFollowedContent(url: String)

    suspend fun postUnsubscribeFollowedContent(url: String)

    /**
     * Takes the auth token as its own argument, separate from the notification token and its type.
     */
    suspend fun deleteNotificationToken(url: String, authToken: String, token: String, type: String)
}
