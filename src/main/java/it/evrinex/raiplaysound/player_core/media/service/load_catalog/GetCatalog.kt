/*
 * Declares the catalog-loading contract for the player's media service. Each method takes ids,
 * paths or the current media item and returns a sealed result (PlaylistCatalog, PalinsestoCatalog,
 * NavigateOnPalinsesto) or a holder such as AodInfo, so callers branch on the returned case.
 */
package it.evrinex.raiplaysound.player_core.media.service.load_catalog

import android.content.Context

import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.Events
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.player_core.media.service.library.StandardMediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.model.MediaParentInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

interface GetCatalog {

    /**
     * Callers must handle both cases: Success with its item list, or Error with a key and message.
     */
    fun getPlaylistCatalog(
        mediaId: String,
        mediaPathPage: String,
        imageResolution: String
    ): PlaylistCatalog

    /**
     * Yields a Success holding one item or an Error; forceUpdate and timeInterval are passed
     * through as given.
     */
    fun getLiveCatalog(
        mediaId: String,
        forceUpdate: Boolean,
        mediaSource: StandardMediaSource,
        timeInterval: String,
        advParams: AdvParams
    ): PalinsestoCatalog

    /**
     * Both the item and the returned content may be absent, since item is nullable and the result
     * can be Error.
     */
    fun getPreloadItem(
        item: RaiPlaySoundMediaItem?,
        mediaId: String,
        pathId: String,
        day: String,
        catalogType: String,
        timeInterval: String,
        context: Context
    ): PalinsestoCatalog

    /**
     * The next flag picks the direction. Callers must handle all four NavigateOnPalinsesto cases,
     * including the object Error.
     */
    fun getNextPalinsestoAods(
        item: RaiPlaySoundMediaItem?,
        next: Boolean,
        playbackTimeInterval: String,
        isCastState: Boolean
    ): NavigateOnPalinsesto

    fun getAodPalinsesto(
        mediaPathId: String,
        day: String,
        advParams: AdvParams
    ): PalinsestoCatalog

    fun getInfoAod(
        id: String,
        pathId: String,
        mediaImage: String,
        mediaParentInfo: MediaParentInfo,
        positionToStart: Int,
        advParams: AdvParams,
        trackInfo: TrackInfo?
    ): AodInfo

    /**
     * placeHolderCatalog is mutable, so the implementation can change the caller's list.
     */
    fun getAllAodCatalog(
        id: String,
        pathId: String,
        mediaImage: String,
        placeHolderCatalog: MutableList<RaiPlaySoundMediaItem>,
        mediaParentInfo: MediaParentInfo,
        positionToStart: Int,
        advParams: AdvParams,
        trackInfo: TrackInfo?
    ): AllAodCatalog

    /**
     * The nullable return must be checked, as must the nullable input item.
     */
    fun getItemByPalinsesto(
        item: RaiPlaySoundMediaItem?
    ): Events?
}
