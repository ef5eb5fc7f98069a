package it.evrinex.raiplaysound.player_core.media.service.service_auto

import android.support.v4.media.MediaMetadataCompat

import it.evrinex.login.domain.model.response.User
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.ChannelPageAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.GenericPageAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.MenuAuto
import it.evrinex.raiplaysound.player_core.media.service.library.model.auto.ProgramInfoAuto

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Content source for the Android Auto browse tree. Apart from the user accessors, every result is
 * nullable, so callers must handle null.
 */
interface IAutoGetContent {
    /**
     * Page getters take a URL and return a nullable page model.
     */
    fun getExplore(url: String): GenericPageAuto?
    fun getHome(url: String): GenericPageAuto?
    fun getGenericPage(url: String): GenericPageAuto?

    val allBookmarks: MutableList<MediaMetadataCompat>?
    fun getBookmarksByAudio(id: String, duration: Long): MutableList<MediaMetadataCompat>?

    val allPlaylist: MutableList<MediaMetadataCompat>?
    fun getPlaylistItems(playlistId: String): MutableList<MediaMetadataCompat>?

    fun getChannels(parentId: String): MutableList<MediaMetadataCompat>?
    fun getChannelPageInfo(pathId: String): ChannelPageAuto?
    val channelsWithOnAir: MutableList<MediaMetadataCompat>?

    fun getSearchAudioItem(query: String): MutableList<MediaMetadataCompat>?
    fun getProgramInfo(parentId: String, parentPathId: String): ProgramInfoAuto?

    val follow: MutableList<MediaMetadataCompat>?

    fun getHistory(parentId: String): MutableList<MediaMetadataCompat>?

    fun initConfig(flow: MutableSharedFlow<Boolean>)

    fun getMenu(): List<MenuAuto>?

    fun getActiveUser(): User
    val isUserLogged: Boolean
}
