/*
 * Declares the content sources the Android Auto browser draws on: pages by url, bookmarks,
 * playlists, channels, search, program info, follows, history, menu and the user's login state.
 * Most list getters return a nullable MediaMetadataCompat list, so callers must handle null apart
 * from an empty list. getChannels is the one list getter whose result is non-null.
 */
package it.evrinex.raiplaysound.player_core.media.service.service_auto

import android.support.v4.media.MediaMetadataCompat

import it.evrinex.login.domain.model.response.User
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.ChannelPageAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.GenericPageAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.MenuAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.ProgramInfoAuto

import kotlinx.coroutines.flow.MutableSharedFlow

interface IAutoGetContent {
    /**
     * The three url-based loaders return a whole page model, or null.
     */
    fun getExplore(url: String): GenericPageAuto?
    fun getHome(url: String): GenericPageAuto?
    fun getGenericPage(url: String): GenericPageAuto?

    fun getAllBookmarks(): List<MediaMetadataCompat>?
    fun getBookmarksByAudio(id: String, duration: Long): List<MediaMetadataCompat>?

    fun getAllPlaylist(): List<MediaMetadataCompat>?
    fun getPlaylistItems(playlistId: String): List<MediaMetadataCompat>?

    fun getChannels(parentId: String): List<MediaMetadataCompat>
    fun getChannelPageInfo(pathId: String): ChannelPageAuto?
    fun getChannelsWithOnAir(): List<MediaMetadataCompat>?

    fun getSearchAudioItem(query: String): List<MediaMetadataCompat>?
    fun getProgramInfo(parentId: String, parentPathId: String): ProgramInfoAuto?

    fun getFollow(): List<MediaMetadataCompat>?

    fun getHistory(parentId: String): List<MediaMetadataCompat>?

    fun initConfig(flow: MutableSharedFlow<Boolean>)

    fun getMenu(): List<MenuAuto>?

    fun getActiveUser(): User?
    fun isUserLogged(): Boolean
}
