package it.evrinex.raiplaysound.player_core.media.service

import androidx.media.MediaBrowserServiceCompat
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.ext.AppType
import it.evrinex.raiplaysound.event_bus.model.CatalogChanged
import it.evrinex.raiplaysound.event_bus.model.CatalogType
import it.evrinex.raiplaysound.player_core.R
import it.evrinex.raiplaysound.player_core.media.service.library.MediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.StandardMediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.model.AdvPlayerInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.mapToRaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogAod
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.PlaylistCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin

// Excerpt: this file shows part of the MediaPlaybackService class. This part holds the
// catalog loaders (AOD playlist, offline and live) and the shared catalog state they use.
// Members used here and declared elsewhere in the class:
//   private val serviceJob: CompletableJob
//   protected val playerEventBus: PlayerEventBus
//   protected val appType: AppType
//   protected fun setCatalogType(catalogType: String)
//   private suspend fun playlistCatalogSuccess(catalog: PlaylistCatalog.Success, mediaId: String, idPlaylist: String)
//   fun sendPreloadEvent(preload: Boolean, item: RaiPlaySoundMediaItem?)
//   fun sendBundleInfoEvent(command: String, id: String?, key: String?, contacts: Contacts?)
//   private fun notifyCatalogUpdated()
//   fun sendNextEpisodeEvent(state: ResourceState?)
//   fun sendErrorEvent(key: String, message: String)
//   fun playMediaItem(mediaId: String, position: Long, autoPlay: Boolean)
//   abstract fun getCurrentMediaItem(): RaiPlaySoundMediaItem?
//   abstract fun getCurrentMediaItem(index: Int): RaiPlaySoundMediaItem?
//   abstract val currentMediaItemPlayedId: String?
//   fun getPlaylistCatalog(mediaId: String, mediaPathPage: String, imageResolution: String): PlaylistCatalog
//   abstract fun resetPlayerSpeed()
//   abstract fun setNotificationPlayer()
abstract class MediaPlaybackService: MediaBrowserServiceCompat(),
    MessageClient.OnMessageReceivedListener, DataClient.OnDataChangedListener, GetCatalog,
        GetCatalogAod {

    private var mediaSource: MediaSource = StandardMediaSource()

    private val serviceScope =
        CoroutineScope(Dispatchers.Default + serviceJob)

    private val advPlayerInfo: AdvPlayerInfo

    private var catalogType: String? = null

    protected fun loadAODPlaylistCatalog(mediaId: String, mediaPathPage: String, forceUpdate: Boolean) {
        // The preload event goes out before the duplicate check, so early returns send it as well.
        sendPreloadEvent(true)

        val currentMediaItem = getCurrentMediaItem()

        // A reload is skipped only when the current item already has this id, the AOD playlist
        // catalog is loaded and no forced update is asked for.
        if (currentMediaItem?.id == mediaId && catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG" && !forceUpdate) {
            AppLogger.d("loadAODCatalog: The mediaId is already in catalog")
            // A blank id, or one already playing, ends in an error instead of a restart from
            // position 0.
            if (mediaId.isNotBlank() && mediaId != currentMediaItemPlayedId) {
                CoroutineScope(Dispatchers.Main).launch {
                    playMediaItem(mediaId, 0L)
                }
            } else {
                sendErrorEvent("MEDIA_ALREADY_IN_CATALOG_ERROR", "The mediaId is already in catalog")
            }
            return
        }

        // Loading runs on the Default dispatcher under serviceJob, so cancelling that job stops
        // it.
        serviceScope.launch {
            setCatalogType("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG")

            setNotificationPlayer()

            playerEventBus.invokeEvent(CatalogChanged(CatalogType.AOD_PLAYLIST))

            // The image width is half the screen width, for example 1080 px gives 540.
            val imageResolution = resources.getString(
                R.string.img_resolution_horizontal,
                resources.displayMetrics.widthPixels / 2
            )

            when (val catalog = getPlaylistCatalog(mediaId, mediaPathPage, imageResolution)) {
                is PlaylistCatalog.Success -> playlistCatalogSuccess(
                    catalog,
                    mediaId,
                    mediaPathPage
                )

                is PlaylistCatalog.Error -> {
                    sendErrorEvent(catalog.key, catalog.message)
                }
            }
        }
    }

    protected fun loadOfflineCatalog(mediaId: String, mediaPathPage: String, forceUpdate: Boolean) {
        // TV apps return before any preload event, so they get neither a preload event nor an
        // error here.
        if (appType == AppType.TV)
            return
        sendPreloadEvent(true)

        val currentMediaItem = getCurrentMediaItem()

        if (currentMediaItem?.id == mediaId && catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG" && !forceUpdate) {
            if (mediaId != currentMediaItemPlayedId) {
                CoroutineScope(Dispatchers.Main).launch {
                    playMediaItem(mediaId, 0L)
                }
            } else {
                sendErrorEvent("MEDIA_ALREADY_IN_CATALOG_ERROR", "The mediaId is already in catalog")
            }
            return
        }

        serviceScope.launch {
            setCatalogType("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG")

            setNotificationPlayer()

            playerEventBus.invokeEvent(CatalogChanged(CatalogType.OFFLINE))

            val downloadTracker = getKoin().scopeRegistry.rootScope.get<RaiDownloadTracker>()

            val catalog = downloadTracker.getOfflineCatalog(mediaPathPage).map {
                it.mapToRaiPlaySoundMediaItem()
            }

            // An empty download list stops the load with an error and leaves the previous catalog
            // in mediaSource. The catalog type and the CatalogChanged event have already switched
            // to offline by this point.
            if (catalog.isEmpty()) {
                sendErrorEvent("ERROR_CATALOG_FAILURE", "loadOfflineCatalog: Empty offline catalog ")
                return@launch
            }

            // The catalog is loaded before the update, next-episode and bundle events, so
            // listeners see the new items.
            mediaSource.loadCatalog(catalog)

            notifyCatalogUpdated()

            sendNextEpisodeEvent()

            sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG")

            // Item selection moves to the main dispatcher after the catalog is in place.
            CoroutineScope(Dispatchers.Main).launch {
                loadOfflineCatalogItem(
                    this@MediaPlaybackService,
                    mediaId
                )
            }
        }
    }

    protected fun loadLiveCatalog(
        mediaId: String,
        forceUpdate: Boolean,
        changeProgram: Boolean,
        cDfp: Dfp?,
        playbackPosition: Long = 0,
        timeInterval: String = ""
    ) {
        sendPreloadEvent(true)
        val currentMediaItem = getCurrentMediaItem()

        // Unlike AOD and offline, a live duplicate never falls back to playing the item; it always
        // reports an error.
        if (currentMediaItem?.id == mediaId && catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" && !forceUpdate) {
            sendErrorEvent("MEDIA_ALREADY_IN_CATALOG_ERROR", "The mediaId is already in catalog")
            return
        }

        // Speed is reset only after the duplicate check, so a rejected request keeps the current
        // speed.
        resetPlayerSpeed()

        // This is set directly before the coroutine starts, so it already holds the live type
        // while the items load.
        catalogType = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG"

        setNotificationPlayer()

        // A null cDfp replaces any earlier DFP context.
        advPlayerInfo.contextDfp = cDfp

        serviceScope.launch {
           loadLiveCatalogItems(this@MediaPlaybackService,
               changeProgram, mediaId, forceUpdate, timeInterval, playbackPosition)
        }
    }
}
