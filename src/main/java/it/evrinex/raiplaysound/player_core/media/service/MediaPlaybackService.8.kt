package it.evrinex.raiplaysound.player_core.media.service

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.player_core.media.service.library.MediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.StandardMediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.model.AdvPlayerInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AodMediaInfo
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogAod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class MediaPlaybackService : MediaBrowserServiceCompat(),
    GetCatalog, GetCatalogAod,
    MessageClient.OnMessageReceivedListener,
    DataClient.OnDataChangedListener {

    companion object {
        const val COMMAND_LOAD_LIVE_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG"
        const val COMMAND_LOAD_ONDEMAND_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG"
        const val COMMAND_LOAD_PLAYLIST_AOD_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG"
        const val COMMAND_LOAD_PALINSESTO_AOD_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG"
    }

    protected lateinit var mediaSession: MediaSessionCompat

    private val advPlayerInfo = AdvPlayerInfo()
    /**
     * This is compared against the COMMAND_LOAD_* values to choose how next and previous are
     * resolved.
     */
    private var catalogType: String? = null
    private var mediaSource: MediaSource = StandardMediaSource()

    private val serviceScope = CoroutineScope(Dispatchers.Default + serviceJob)

    protected fun loadNextItem(next: Boolean, index: Int?) {
        AppLogger.w("==== load next item ==== > "+if (next) "successivo" else "precedente")
        // On-demand and playlist AOD catalogs fall through with no action; a null catalogType
        // takes the standard navigation branch below.
        if ((catalogType != COMMAND_LOAD_ONDEMAND_CATALOG) && (catalogType != COMMAND_LOAD_PLAYLIST_AOD_CATALOG)) {
            // Live and palinsesto catalogs step through the schedule instead of the local media
            // source.
            if ((catalogType == COMMAND_LOAD_PALINSESTO_AOD_CATALOG) || (catalogType == COMMAND_LOAD_LIVE_CATALOG)) {
                loadNewPalinsestoAOD(next)
            } else {
                sendPreloadEvent(true)
                val item: RaiPlaySoundMediaItem? =
                    (index?.let { if (next) getCurrentMediaItem(index + 1) else getCurrentMediaItem(index - 1) } ?: run {
                        if (this.hasNextOrPrevMediaItem(next)) {
                            this.getCurrentMediaItem()?.let {
                                val indexOfCurrentMedia = mediaSource.indexOf(it)
                                if (next)
                                    this.getCurrentMediaItem(indexOfCurrentMedia + 1)
                                else
                                    this.getCurrentMediaItem(indexOfCurrentMedia - 1)
                            }
                        } else {
                            null
                        }
                    })
                if (item != null) {
                    AppLogger.w("==== item to reproduce ==== " + item.title)

                    // No playable stream yet: fetch the AOD details before playing it
                    if (item.mediaUri.isBlank() || item.mediaUri == item.mediaPolisUrl) {
                        // The AOD lookup runs on Dispatchers.Default, off the caller's thread.
                        serviceScope.launch(Dispatchers.Default) {
                            when (val aod = loadNextAod(this@MediaPlaybackService.baseContext, item.uniqueName)) {
                                is AodMediaInfo.Success -> {
                                    // The item is replaced before its following episodes are
                                    // appended, so the catalog already holds the resolved item
                                    // when onCompleteAodLoad starts it.
                                    mediaSource.replaceItem(aod.item)
                                    for (episode in aod.nextEpisodes) {
                                        mediaSource.addCatalog(episode)
                                    }
                                    onCompleteAodLoad(aod.item.uniqueName, aod.positionToStart, true, true)
                                }

                                is AodMediaInfo.Error -> sendErrorEvent(aod.key, aod.message)
                                else -> {}
                            }
                        }
                    } else {
                        // The item already has a stream, so the player just moves within the
                        // loaded catalog.
                        seekToNextOrPrevItem(next)
                        // Read after the seek so the flag describes the newly current item.
                        sendNextEpisodeEvent(getCurrentMediaItem()?.hasNext ?: false)
                    }
                } else {
                    // Stepping back past the start of the catalog asks the backend for the
                    // previous episode.
                    if (!next) {
                        AppLogger.w("===== load prev item =====")
                        val currentMediaItem = getCurrentMediaItem()
                        if (currentMediaItem != null) {
                            serviceScope.launch(Dispatchers.Default) {
                                val aod = loadPrevEpisode(this@MediaPlaybackService.baseContext, currentMediaItem)
                                if (aod is AodMediaInfo.Success) {
                                    // The catalog is cleared, then rebuilt from the returned
                                    // episodes, replacing it rather than prepending to it.
                                    clearCatalog()
                                    mediaSource.loadCatalog(aod.nextEpisodes.toMutableList())
                                    onCompleteAodLoad(aod.item.uniqueName, aod.positionToStart, true, true)
                                }
                            }
                        }
                    } else {
                        // Past the last item, the session reports the end, with the pathId of the
                        // indexed item or else the current one. The pathId may be null if neither
                        // lookup finds an item.
                        mediaSession.sendSessionEvent("MEDIA_ENDED",
                            Bundle().apply {
                                putString("PATH_ID",
                                        (index?.let { getCurrentMediaItem(index)?.pathId }
                                            ?: run { this@MediaPlaybackService.getCurrentMediaItem()?.pathId }))
                            })
                    }
                }
            }
        }
    }

    protected fun loadNextAOD(indexPosition: Int,
                              mediaImage: String,
                              mediaParentId: String,
                              mediaParentPathId: String,
                              mediaParentName: String,
                              mediaParentType: String) {
        if ((catalogType == COMMAND_LOAD_PALINSESTO_AOD_CATALOG)||(catalogType==COMMAND_LOAD_LIVE_CATALOG)) {
            loadNewPalinsestoAOD(true)
        } else {
            // This does nothing unless the item at indexPosition has a next entry in nextAods.
            getCurrentMediaItem(indexPosition)?.also { fromMediaMetadata ->
                fromMediaMetadata.nextAods?.next?.apply {
                    loadAODinfo(this.uniqueName, this.pathId, mediaImage, mediaParentId, mediaParentPathId, mediaParentName, mediaParentType, true, advPlayerInfo.contextDfp)
                }
            }
        }
    }

    protected fun loadNewAOD(next :Boolean,
                             mediaImage: String,
                             mediaParentId: String,
                             mediaParentPathId: String,
                             mediaParentName: String,
                             mediaParentType: String,
                             nextPrevItem: RaiPlaySoundMediaItem? = null) {
        if ((catalogType == COMMAND_LOAD_PALINSESTO_AOD_CATALOG)||(catalogType==COMMAND_LOAD_LIVE_CATALOG)) {
            loadNewPalinsestoAOD(next)
        } else {
            getCurrentMediaItem()?.nextAods.let { nextEpisode ->
                val next = if (next) nextEpisode?.next else nextEpisode?.prev
                if (next != null || nextPrevItem != null) {
                    // The nextAods entry takes precedence over nextPrevItem when both are present.
                    loadAODinfo(
                        next?.uniqueName ?: nextPrevItem?.uniqueName ?: "",
                        next?.pathId ?: nextPrevItem?.pathId ?: "",
                        mediaImage,
                        mediaParentId,
                        mediaParentPathId,
                        mediaParentName,
                        mediaParentType,
                        true,
                        advPlayerInfo.contextDfp
                    )
                }
            }
        }
    }
}
