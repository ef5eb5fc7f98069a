package it.evrinex.raiplaysound.player_core.media.service

import androidx.media.MediaBrowserServiceCompat
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.event_bus.model.CatalogChanged
import it.evrinex.raiplaysound.event_bus.model.CatalogType
import it.evrinex.raiplaysound.player_core.media.service.library.model.AdvPlayerInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.MediaParentInfo
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AdvParams
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AllAodCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogAod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class MediaPlaybackService : MediaBrowserServiceCompat(),
    MessageClient.OnMessageReceivedListener,
    DataClient.OnDataChangedListener,
    GetCatalog,
    GetCatalogAod {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // SERVICE'S VARIABLES
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private val serviceScope = CoroutineScope(Dispatchers.Default + serviceJob)

    private val advPlayerInfo = AdvPlayerInfo()

    /**
     * Null until a catalog command has been loaded. Compared against the LOAD_AOD_CATALOG command
     * string.
     */
    private var catalogType: String? = null

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // METHODS - GET CATALOG
    ////////////////////////////////////////////////////////////////////////////////////////////////

    protected fun loadAllAODCatalog(
        mediaId: String,
        mediaPathId: String,
        mediaImage: String,
        mediaParentId: String,
        mediaParentPathId: String,
        mediaParentName: String,
        mediaParentType: String,
        forceUpdate: Boolean,
        cDfp: Dfp?,
        positionToStart: Int = 0,
        trackInfo: TrackInfo?,
        autoplay: Boolean = true
    ) {
        sendPreloadEvent(true)
        // Reload is skipped only when the requested item is already current in an AOD catalog and
        // no forced update was asked for.
        if (getCurrentMediaItem()?.id == mediaId && catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG" && !forceUpdate) {
            AppLogger.d("loadAllAODCatalog: The mediaId is already in catalog")
            // The item is current but is not the one being played, so play it from the start
            // instead of rebuilding the catalog.
            if (mediaId != getCurrentMediaItemPlayedId()) {
                // Runs on the main dispatcher, not on serviceScope's Default dispatcher.
                CoroutineScope(Dispatchers.Main).launch { playMediaItem(mediaId, 0L) }
            } else {
                sendErrorEvent("MEDIA_ALREADY_IN_CATALOG_ERROR", "The mediaId is already in catalog")
            }
        } else {
            serviceScope.launch {
                // The type is set before the fetch, so later loadAODinfo calls pass their check
                // even if this load ends in an error.
                setCatalogType("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG")
                setNotificationPlayer()

                // Must precede AdvParams, which is built from this same AdvPlayerInfo.
                getAdvPlayerInfo().contextDfp = cDfp

                // Fired before the fetch, so listeners get it even when loading fails.
                playerEventBus.invokeEvent(CatalogChanged(CatalogType.AOD))

                // toMutableList hands the builder a new list, so its edits do not alter
                // mediaSource.
                val allAodCatalog = getAllAodCatalog(
                    mediaId,
                    mediaPathId,
                    mediaImage,
                    mediaSource.toMutableList(),
                    MediaParentInfo.build(mediaParentId, mediaParentPathId, mediaParentName, mediaParentType),
                    positionToStart,
                    AdvParams(baseContext, playerUtilsInterface, getAdvPlayerInfo()),
                    trackInfo
                )
                // Any other result sends no event.
                if (allAodCatalog is AllAodCatalog.Success) {
                    allAodCatalogSuccess(allAodCatalog, autoplay)
                } else if (allAodCatalog is AllAodCatalog.Error) {
                    sendErrorEvent(allAodCatalog.key, allAodCatalog.message)
                }
            }
        }
    }

    protected fun loadAODinfo(
        mediaId: String,
        mediaPathId: String,
        mediaImage: String,
        mediaParentId: String,
        mediaParentPathId: String,
        mediaParentName: String,
        mediaParentType: String,
        forceUpdate: Boolean,
        cDfp: Dfp?,
        positionToStart: Int = 0,
        trackInfo: TrackInfo? = null
    ) {
        sendPreloadEvent(true)
        // Refreshes only an active AOD catalog unless forced. It leaves the catalog type and
        // notification alone and updates in place rather than starting playback.
        if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG" || forceUpdate) {
            serviceScope.launch {
                getAdvPlayerInfo().contextDfp = cDfp

                playerEventBus.invokeEvent(CatalogChanged(CatalogType.AOD))

                val allAodCatalog = getAllAodCatalog(
                    mediaId,
                    mediaPathId,
                    mediaImage,
                    mediaSource.toMutableList(),
                    MediaParentInfo.build(mediaParentId, mediaParentPathId, mediaParentName, mediaParentType),
                    positionToStart,
                    AdvParams(baseContext, playerUtilsInterface, getAdvPlayerInfo()),
                    trackInfo
                )
                if (allAodCatalog is AllAodCatalog.Success) {
                    updateCatalog(allAodCatalog)
                } else if (allAodCatalog is AllAodCatalog.Error) {
                    sendErrorEvent(allAodCatalog.key, allAodCatalog.message)
                }
            }
        } else {
            AppLogger.d("loadAODInfo: catalog type isn't LOAD_AOD_CATALOG")
            sendErrorEvent("NO_ERROR", "Catalog type isn't LOAD_AOD_CATALOG")
        }
    }
}
