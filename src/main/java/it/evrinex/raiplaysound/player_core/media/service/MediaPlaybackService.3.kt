package it.evrinex.raiplaysound.player_core.media.service

import androidx.media.MediaBrowserServiceCompat
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.event_bus.model.CatalogChanged
import it.evrinex.raiplaysound.event_bus.model.CatalogType
import it.evrinex.raiplaysound.player_core.media.service.library.MediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.StandardMediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.model.AdvPlayerInfo
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AdvParams
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AodMediaInfo
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogAod
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.PalinsestoCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

// Excerpt of MediaPlaybackService. This part holds the catalog loading entry points
// for the palinsesto AOD catalog and the local AOD catalog, and the flows that run them.
// Members used here and declared in other parts:
//   private val serviceJob: CompletableJob
//   protected val playerEventBus: PlayerEventBus
//   protected val playerUtilsInterface: PlayerUtilsInterface
//   private suspend fun palinsestoCatalogSuccess(palinsestoCatalog: PalinsestoCatalog.Success, day: String)
//   fun onCompleteAodLoad(mediaId: String, position: Int, autoplay: Boolean, Boolean = false)
//   fun sendPreloadEvent(Boolean, item: RaiPlaySoundMediaItem? = null)
//   private fun clearCatalog()
//   fun sendErrorEvent(key: String, message: String)
//   fun playMediaItem(mediaId: String, Long, Boolean = false)
//   fun getAodPalinsesto(mediaPathId: String, day: String, advParams: AdvParams): PalinsestoCatalog
//   abstract fun getCurrentMediaItem(): RaiPlaySoundMediaItem?
//   abstract fun getCurrentMediaItemPlayedId(): String?
//   fun loadLocalAodItems(mediaId: String, positionToStart: Int, context: Context): Flow<AodMediaInfo>
//   abstract fun setNotificationPlayer()
abstract class MediaPlaybackService : MediaBrowserServiceCompat(),
    MessageClient.OnMessageReceivedListener,
    DataClient.OnDataChangedListener,
    GetCatalog, GetCatalogAod {


    var mediaSource: MediaSource = StandardMediaSource()
        private set

    private val serviceScope = CoroutineScope(Dispatchers.Default + serviceJob)

    protected val advPlayerInfo: AdvPlayerInfo

    protected var catalogType: String? = null

    protected fun loadPalinsestoAODCatalog(mediaId: String, mediaPathId: String, forceUpdate: Boolean, cDfp: Dfp?, day: String) {
        sendPreloadEvent(true)

        // Reloading is skipped only when the same mediaId is current, the palinsesto catalog is
        // loaded and no update is forced.
        if ((getCurrentMediaItem()?.id == mediaId) && (catalogType == COMMAND_LOAD_PALINSESTO_AOD_CATALOG) && !forceUpdate) {
            AppLogger.d("loadPalinsestoAODCatalog: The mediaId is already in catalog")
            // The item already playing gets an error. Any other item in the loaded catalog is
            // played from position 0 without refetching.
            if (mediaId == getCurrentMediaItemPlayedId()) {
                sendErrorEvent("MEDIA_ALREADY_IN_CATALOG_ERROR", "The mediaId is already in catalog")
            } else {
                // This scope is not a child of serviceJob, so cancelling the service scope does
                // not cancel this play call.
                CoroutineScope(Dispatchers.Main).launch {
                    playMediaItem(mediaId, 0)
                }
            }
        } else {
            serviceScope.launch {
                // catalogType changes only when this coroutine runs, so a call made before then
                // still sees the previous type.
                catalogType = COMMAND_LOAD_PALINSESTO_AOD_CATALOG
                setNotificationPlayer()
                // This must be set before AdvParams is built from advPlayerInfo, so the request
                // carries the new Dfp, which may be null.
                advPlayerInfo.contextDfp = cDfp
                playerEventBus.invokeEvent(CatalogChanged(CatalogType.AOD_PALINSESTO))
                when (val palinsestoCatalog = getAodPalinsesto(mediaPathId, day, AdvParams(this@MediaPlaybackService.baseContext, playerUtilsInterface, advPlayerInfo))) {
                    is PalinsestoCatalog.Success -> {
                        palinsestoCatalogSuccess(palinsestoCatalog, day)
                    }

                    is PalinsestoCatalog.Error -> {
                        sendErrorEvent(palinsestoCatalog.key, palinsestoCatalog.message)
                    }
                }
            }
        }
    }

    protected fun loadLocalCatalog(mediaId: String, forceUpdate: Boolean, positionToStart: Int, autoplay: Boolean) {
        // This is the inverse of the palinsesto skip check. When the catalog is already loaded,
        // nothing is sent, not even an error.
        if ((getCurrentMediaItem()?.id != mediaId) || (catalogType != COMMAND_LOAD_AOD_CATALOG) || forceUpdate) {
            catalogType = COMMAND_LOAD_AOD_CATALOG
            setNotificationPlayer()
            // This stays at positionToStart unless an emitted item's uniqueName equals mediaId.
            var positionToPlay = positionToStart
            loadLocalAodItems(mediaId, positionToStart, baseContext)
                .onStart {
                    // The old catalog is cleared only once collection starts, before the first
                    // item is added.
                    clearCatalog()
                    playerEventBus.invokeEvent(CatalogChanged(CatalogType.AOD))
                }
                .filterIsInstance<AodMediaInfo.Success>()
                .onEach {
                    mediaSource.addCatalog(it.item)
                    if (it.item.uniqueName == mediaId) {
                        positionToPlay = it.positionToStart
                        // The following episodes are appended right after the requested item, so
                        // catalog order follows emission order.
                        it.nextEpisodes.forEach{ item ->
                            mediaSource.addCatalog(item)
                        }
                    }
                }
                .catch {
                    // catch sits upstream of onCompletion, so after an error, completion still
                    // sees a null cause.
                    sendErrorEvent("ERROR_CATALOG_FAILURE", "Error load local aod items")
                }
                .onCompletion {
                    // Only cancellation, for example of serviceJob, skips onCompleteAodLoad.
                    if (it == null) {
                        onCompleteAodLoad(mediaId, positionToPlay, autoplay)
                    }
                }
                .launchIn(serviceScope)

        }
    }

    companion object {
        /**
         * catalogType is compared with these values to tell which catalog is loaded.
         */
        private const val COMMAND_LOAD_AOD_CATALOG =
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG"
        private const val COMMAND_LOAD_PALINSESTO_AOD_CATALOG =
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG"
    }
}
