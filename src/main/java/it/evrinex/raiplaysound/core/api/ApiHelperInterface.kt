/*
 * Declares the endpoint address providers that the app's API calls are built on, grouped by area:
 * search, live and schedule data, search history, listening progress, account, notifications,
 * followed content, bookmarks and playlists. Each member returns a string; members taking an
 * uname, id, playlist or channel produce the address for that specific item. Four members return
 * nullable strings, and the extension at the end runs a task only when such a string is present.
 */
package it.evrinex.raiplaysound.core.api

interface ApiHelperInterface {

    fun getSuggestionsUrl(): String

    fun getSearchUrl(): String

    fun getMediapolisUrl(url: String): String

    fun getDiretteUrl(): String

    fun getLightSchedule(): String

    fun getPalinsestoByDay(channelId: String, day: String): String

    /**
     * channelID is nullable here, unlike getPalinsestoByDay's channelId; how null is handled is
     * left to the implementation.
     */
    fun getAllDaysUrl(channelID: String?): String

    fun getMenuUrl(): String

    // PRESTEL

    fun getLastSearchUrl(): String

    fun insertSearchUrl(): String

    fun deleteSearchUrl(): String

    // USER

    fun getKeepListening(): String

    fun getSeekByParentUrl(): String

    fun getAllSeekUrl(): String

    fun getSeekUrl(): String

    fun getLastPlayedPostUrl(audioUname: String, parentUname: String): String

    fun updateSeekUrl(contentId: String, parentId: String): String

    fun deleteItemsHistoryUrl(): String

    fun getNextEpisodeUrl(contentId: String, pathPage: String): String

    //ACCOUNT

    fun getAccountManagerUrl(): String

    // NOTIFICATIONS

    fun getOnAirUrl(): String

    /**
     * A null result can be passed to notBlockingExecuteWithUrl so that the request is simply
     * skipped.
     */
    fun postNotificationToken(): String?

    fun deleteNotificationToken(): String?

    // BOOKMARK

    fun getReccomUrl(): String

    fun getFollowersUrl(): String

    fun getFollowersByUnameUrl(uname: String): String

    fun subscribeFollowedContent(uname: String): String?

    fun unsubscribeFollowedContent(uname: String): String?

    fun insertFollowerUrl(uname: String): String

    fun deleteSelectionFollowerUrl(): String

    fun deleteCollectionPlaylistUrl(): String

    fun reorderPlaylistsUrl(): String

    // BOOKMARK REPLACING NEW PLAYLIST

    fun getAllBookmarksUrlByAudio(): String

    fun getAllBookmarksUrl(): String

    fun addBookmarkUrl(): String

    fun getBookmarksByAudioUrl(uname: String): String

    fun deleteBookmarksByAudioUrl(uname: String): String

    fun deleteBookmarksByAudioListUrl(): String

    fun deleteBookmarkUrl(id: String): String

    fun updateBookmarkUrl(id: String): String

    fun getAllPlaylist(): String

    fun createPlaylist(): String

    fun updatePlaylistUrl(playlist: String): String

    fun deletePlaylistUrl(playlist: String): String

    fun getPlaylistUrl(playlist: String): String

    fun addItemToPlaylistUrl(playlist: String): String

    fun deleteItemFromPlaylistUrl(playlist: String, item: String): String

    fun deleteItemCollectionFromPlaylistUrl(playlist: String): String

    fun getItemsFromPlaylistUrl(playlist: String): String

    fun getHistoryUrl(): String
}

/**
 * Calls task with the receiver only when it is non-null; a null URL does nothing. The call is
 * synchronous, so task runs on the caller's thread.
 */
fun String?.notBlockingExecuteWithUrl(task: (String) -> Unit) {
    this?.let(task)
}
