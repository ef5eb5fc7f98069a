/*
 * Builds the endpoint URLs the app calls for its schedule, menu, live, stream, playlist, history,
 * seek, search, bookmark, follow and push services, all read from the loaded RaiPlaySound
 * configuration. Each method walks a nullable chain from config through cms, mediapolis or
 * userServices (and, below that, raiSoundServices) down to one URL template. Most methods return
 * an empty string when any level of that chain is missing, so the configuration must be loaded
 * before the results are usable. Templates carry bracketed placeholders such as [playlistUname],
 * which are filled with caller values, and a page path is URL-encoded by transformPathPageParams
 * before it is inserted. The object keeps no state of its own and reads the configuration again on
 * every call.
 */
package it.evrinex.raiplaysound.core_mobile.api

import android.os.Build
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.utils.ext.checkHttps
import it.evrinex.raiplaysound.core.utils.ext.replaceKey
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import java.net.URLEncoder

/**
 * A stateless singleton: nothing is cached, so a configuration replaced at runtime is picked up by
 * the next call.
 */
object ApiHelper: ApiHelperInterface {

    /**
     * A null channelID is substituted as an empty string rather than leaving the [channelId]
     * placeholder in place.
     */
    override fun getAllDaysUrl(channelID: String?): String {
        val allDaysUrl = RaiPlaySoundConfiguration.config?.cms?.epg?.allDays
        // Unlike the other methods, the template is handed to replaceKey while it may still be
        // null, with no empty-string fallback first.
        return allDaysUrl.replaceKey("[channelId]", channelID ?: "")
    }

    override fun getMenuUrl(): String {
        return RaiPlaySoundConfiguration.config?.cms?.menuUrl ?: ""
    }

    override fun getDiretteUrl(): String {
        return RaiPlaySoundConfiguration.config?.cms?.diretteUrl ?: ""
    }

    override fun getOnAirUrl(): String {
        return RaiPlaySoundConfiguration.config?.cms?.onAirUrl ?: ""
    }

    /**
     * The jsonOutput suffix is appended before checkHttps runs, so the check sees the complete
     * URL; a missing suffix leaves the given url unchanged apart from that check.
     */
    override fun getMediapolisUrl(url: String): String {
        return (url + (RaiPlaySoundConfiguration.config?.mediapolis?.jsonOutput ?: "")).checkHttps()
    }

    override fun getAccountManagerUrl(): String {
        // The query parameter is appended even when editProfile is missing; for example, with
        // SDK_INT 34 and no editProfile entry the result is just "?aversion=34".
        return (RaiPlaySoundConfiguration.config?.userServices?.editProfile ?: "") + "?aversion=${Build.VERSION.SDK_INT}"
    }

    override fun getSeekByParentUrl(): String {
        return RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.seeks?.getByParent ?: ""
    }

    override fun getAllPlaylist(): String {
        return RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.playlist?.getAll ?: ""
    }

    override fun createPlaylist(): String {
        return RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.playlist?.insert ?: ""
    }

    /**
     * Replaces the [playlistUname] placeholder in the insertItem template with the given playlist
     * name.
     */
    override fun addItemToPlaylistUrl(playlist: String): String {
        val insertItem = RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.playlist?.insertItem ?: ""
        return insertItem.replaceKey("[playlistUname]", playlist)
    }

    /**
     * Substitutes contentId first and the encoded pathPage second; for example, pathPage
     * "/programmi/x.json" is inserted as "%2Fprogrammi%2Fx.json", because URLEncoder encodes "/"
     * but leaves "." as it is.
     */
    override fun getNextEpisodeUrl(contentId: String, pathPage: String): String {
        val episodeNext = RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.episode?.next ?: ""
        return episodeNext.replaceKey("[contentId]", contentId)
            .replaceKey("[pathPage]", pathPage.transformPathPageParams())
    }

    override fun getPlaylistUrl(playlist: String): String {
        val getByUname = RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.playlist?.getByUname ?: ""
        return getByUname.replaceKey("[playlistUname]", playlist)
    }

    override fun getItemsFromPlaylistUrl(playlist: String): String {
        val getItemsByUname = RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.playlist?.getItemsByUname ?: ""
        return getItemsByUname.replaceKey("[playlistUname]", playlist)
    }

    override fun updatePlaylistUrl(playlist: String): String {
        val update = RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.playlist?.update ?: ""
        return update.replaceKey("[playlistUname]", playlist)
    }

    override fun reorderPlaylistsUrl(): String {
        return RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.playlist?.reorder ?: ""
    }

    override fun deletePlaylistUrl(playlist: String): String {
        val deleteByUname = RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.playlist?.deleteByUname ?: ""
        return deleteByUname.replaceKey("[playlistUname]", playlist)
    }

    /**
     * Two placeholders are filled, [playlistUname] and then [itemUname]; an empty template stays
     * empty after both substitutions.
     */
    override fun deleteItemFromPlaylistUrl(playlist: String, item: String): String {
        val deleteItemByUname = RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.playlist?.deleteItem ?: ""
        return deleteItemByUname.replaceKey("[playlistUname]", playlist)
            .replaceKey("[itemUname]", item)
    }

    override fun deleteItemCollectionFromPlaylistUrl(playlist: String): String {
        val deleteItemsByUname = RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.playlist?.deleteItems ?: ""
        return deleteItemsByUname.replaceKey("[playlistUname]", playlist)
    }

    override fun deleteCollectionPlaylistUrl(): String {
        return RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.playlist?.deleteSelection ?: ""
    }

    override fun deleteItemsHistoryUrl(): String {
        return RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.lastPlayed?.deleteSelectionByPathIdAndPathPage ?: ""
    }

    override fun getHistoryUrl(): String {
        return RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.lastPlayed?.getAll ?: ""
    }

    /**
     * The final elvis applies to the whole chain, so a missing entry at any level yields ""
     * instead of a partially filled template.
     */
    override fun getLastPlayedPostUrl(audioUname: String, parentUname: String): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.lastPlayed?.post
            ?.replaceKey("[audioUname]", audioUname)
            ?.replaceKey("[parentUname]", parentUname) ?: ""

    override fun getSeekUrl(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.seeks?.getByAudioItem ?: ""

    override fun getAllSeekUrl(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.seeks?.getAll ?: ""

    /**
     * Fills the seeks insert template with contentId as [audioUname] and parentId as
     * [parentUname].
     */
    override fun updateSeekUrl(contentId: String, parentId: String): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.seeks?.insert
            ?.replaceKey("[audioUname]", contentId)
            ?.replaceKey("[parentUname]", parentId) ?: ""

    override fun deleteSearchUrl(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.searchHistory?.deleteByKeyword ?: ""

    override fun insertSearchUrl(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.searchHistory?.insert ?: ""

    override fun getLastSearchUrl(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.searchHistory?.getAll ?: ""

    override fun getSearchUrl(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.searchServices?.searchAll ?: ""

    override fun getSuggestionsUrl(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.searchServices?.suggestion ?: ""

    override fun getAllBookmarksUrlByAudio(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.bookmarks?.getAllGroupedByAudio ?: ""

    override fun getBookmarksByAudioUrl(uname: String): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.bookmarks?.getByUname
            ?.replaceKey("[uname]", uname) ?: ""

    override fun addBookmarkUrl(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.bookmarks?.insert ?: ""

    override fun updateBookmarkUrl(id: String): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.bookmarks?.update
            ?.replaceKey("[bookmarkId]", id) ?: ""

    override fun deleteBookmarkUrl(id: String): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.bookmarks?.delete
            ?.replaceKey("[bookmarkId]", id) ?: ""

    override fun deleteBookmarksByAudioListUrl(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.bookmarks?.deletebyAudioUnameList
            ?: ""

    /**
     * The return type is inferred; because of the trailing elvis the result is a non-null String,
     * as it is for the methods above.
     */
    override fun deleteBookmarksByAudioUrl(uname: String) =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.bookmarks?.deleteBookmarksByAudio
            ?.replaceKey("[uname]", uname)
            ?: ""

    /**
     * Returns an empty string whatever the configuration holds; no configuration entry is read.
     */
    override fun getAllBookmarksUrl(): String {
        return ""
    }

    override fun getReccomUrl(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.searchServices?.reccom ?: ""

    override fun getFollowersUrl(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.followed?.getAll ?: ""

    override fun insertFollowerUrl(uname: String): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.followed?.insertSingle
            ?.replaceKey("[uname]", uname) ?: ""

    override fun getFollowersByUnameUrl(uname: String): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.followed?.getByUname
            ?.replaceKey("[uname]", uname) ?: ""

    override fun deleteSelectionFollowerUrl(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.followed?.deleteSelection
            ?: ""

    /**
     * [channelId] goes through replaceKey, but [day] goes through the standard String.replace,
     * which replaces every literal occurrence of "[day]" with the given day text.
     */
    override fun getPalinsestoByDay(channelId: String, day: String): String =
        RaiPlaySoundConfiguration.config?.cms?.epg?.byDay
        ?.replaceKey("[channelId]", channelId)
        ?.replace("[day]", day) ?: ""

    override fun getLightSchedule(): String =
        RaiPlaySoundConfiguration.config?.cms?.epg?.light
            ?: ""

    override fun getKeepListening(): String =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.seeks?.getKeepListening
            ?: ""

    /**
     * Returns the template nullable with no empty-string fallback, so callers receive null, not
     * "", when the push entry is absent; the same holds for deleteNotificationToken.
     */
    override fun postNotificationToken(): String? =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.push?.postToken

    override fun deleteNotificationToken(): String? =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices?.push?.deleteToken

    /**
     * With no elvis, the inferred return type is nullable and the result is null when the followed
     * subscribe entry is missing; unsubscribeFollowedContent behaves the same way for its entry.
     */
    override fun subscribeFollowedContent(uname: String) =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices
            ?.followed?.subscribe
            ?.replaceKey("[uname]", uname)

    override fun unsubscribeFollowedContent(uname: String) =
        RaiPlaySoundConfiguration.config?.userServices?.raiSoundServices
            ?.followed?.unsubscribe
            ?.replaceKey("[uname]", uname)
}

/**
 * A page path ("/programmi/x.json") as a query parameter value.
 */
fun String.transformPathPageParams(): String = URLEncoder.encode(this, "UTF-8")
