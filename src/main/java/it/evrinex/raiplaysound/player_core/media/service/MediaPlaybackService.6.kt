package it.evrinex.raiplaysound.player_core.media.service

import android.os.Bundle
import androidx.media.MediaBrowserServiceCompat
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.player_core.media.service.library.MediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.StandardMediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AllAodCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogAod
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.PalinsestoCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.PlaylistCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each catalog handler first loads the items into mediaSource, then notifies and sends session
 * events, and hands off to a UI callback on the main thread.
 */
abstract class MediaPlaybackService : MediaBrowserServiceCompat(), MessageClient.OnMessageReceivedListener, DataClient.OnDataChangedListener, GetCatalog, GetCatalogAod {
    private var mediaSource: MediaSource = StandardMediaSource()
    private val serviceScope = CoroutineScope(Dispatchers.Default + serviceJob)
    var playbackTimeInterval: String? = null

    internal suspend fun liveCatalogSuccess(
        palinsestoCatalog: PalinsestoCatalog.Success,
        changeProgram: Boolean,
        timeInterval: String,
        playbackPosition: Long
    ) {
        // Update model.
        val item = palinsestoCatalog.item
        mediaSource.loadCatalog(item)

        notifyCatalogUpdated()

        //So we send custom action to inform that catalog has been loaded
        sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG", day = DateTimeUtils.today, contacts = item.contacts)
        sendNextEpisodeEvent(item.hasNext)


        // The program duration is sent to controllers under the "DURATION" key.
        val duration = Bundle().also {
            it.putLong("DURATION", item.programDuration)
        }
        mediaSession.sendSessionEvent("MEDIA_LIVE_DURATION", duration)

        val firstItem = item

        // When changeProgram is true, the model and the session events are still updated, but the
        // UI callback is skipped.
        if (!changeProgram) {
            CoroutineScope(Dispatchers.Main).launch {
                liveCatalogSuccessUi(this@MediaPlaybackService, firstItem, timeInterval, playbackPosition)
            }
        }

        // The success marker is sent only after all catalog events.
        sendErrorEvent("NO_ERROR", "loadLiveCatalog: No error")
    }

    private suspend fun palinsestoCatalogSuccess(
        palinsestoCatalog: PalinsestoCatalog.Success,
        day: String
    ) {
        // Update model.
        val item = palinsestoCatalog.item
        mediaSource.loadCatalog(item)

        sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG", day = day)
        sendNextEpisodeEvent(item.hasNext)

        // Update the timeInterval
        playbackTimeInterval = item.timeInterval

        // This runs after playbackTimeInterval is assigned, so listeners see the new interval.
        notifyCatalogUpdated()



        CoroutineScope(Dispatchers.Main).launch {
            palinsestoCatalogSuccessUi(this@MediaPlaybackService, item)
        }

    }

    private fun onCompleteAodLoad(
            mediaId: String,    // id of the item
            positionToStart: Int, // position to seek
            autoplay: Boolean,
            update: Boolean = false
    ) {
        sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG")

        // This is null when mediaId isn't in the loaded source; hasNext is then reported as false.
        val item = mediaSource.toList().firstOrNull { it.uniqueName == mediaId }

        sendNextEpisodeEvent(item?.hasNext ?: false)

        notifyCatalogUpdated()

        // serviceScope includes serviceJob, so cancelling that job also cancels this launch. The
        // other handlers use standalone scopes.
        serviceScope.launch(Dispatchers.Main) {
            onCompleteAodLoadUi(update, this@MediaPlaybackService, mediaId, positionToStart, autoplay)
        }
    }

    private suspend fun allAodCatalogSuccess(
        allAodCatalog: AllAodCatalog.Success,
        autoplay: Boolean
    ) {

        // Update model after checking that index is valid
        val items = allAodCatalog.items
        // indexItemPlay must be below items.size, or items[indexItemPlay] below would throw. When
        // it isn't, the handler returns before touching mediaSource, so the previous catalog stays
        // loaded.
        if( items.size <= allAodCatalog.indexItemPlay) return

        // toMutableList copies the items, so mediaSource gets its own list.
        mediaSource.loadCatalog(items.toMutableList())
        saveAodItems(items)

        val firstItem = items[ allAodCatalog.indexItemPlay ]

        sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG")
        sendNextEpisodeEvent(allAodCatalog.nextEpisodeResponse)

        notifyCatalogUpdated()

        CoroutineScope(Dispatchers.Main).launch {
            allAodCatalogSuccessUi(this@MediaPlaybackService, firstItem, allAodCatalog, autoplay)
        }
    }

    /**
     * Update local [mediaSource] with the given catalog
     * */
    private suspend fun updateCatalog(
            allAodCatalog: AllAodCatalog.Success
    ) {
        val items = allAodCatalog.items

        // Update model after checking that index is valid
        if( items.size <= allAodCatalog.indexItemPlay) return

        // Unlike allAodCatalogSuccess, this only replaces the in-memory source and doesn't call
        // saveAodItems.
        mediaSource.loadCatalog(items.toMutableList())
        val firstItem = items[ allAodCatalog.indexItemPlay ]

        sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG")
        sendNextEpisodeEvent(allAodCatalog.nextEpisodeResponse)

        notifyCatalogUpdated()

        CoroutineScope(Dispatchers.Main).launch {
            updateCatalogUi(this@MediaPlaybackService, firstItem, allAodCatalog)
        }
    }

    private suspend fun playlistCatalogSuccess(catalog: PlaylistCatalog.Success, mediaId: String, idPlaylist: String) {

        // An empty list returns before loadCatalog, so the previous catalog stays loaded. It also
        // keeps first() below from throwing.
        if (catalog.items.isEmpty()) {
            sendErrorEvent(
                "ERROR_CATALOG_FAILURE",
                "loadAODPersonalPlaylistCatalog: Empty catalog list because of invalid mediapolis urls"
            )
            return
        }

        // Update model.
        mediaSource.loadCatalog(catalog.items.toMutableList())

        notifyCatalogUpdated()

        sendNextEpisodeEvent()
        // Signals that a playlist has been loaded
        sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG", playlistId = idPlaylist)

        // A blank mediaId falls back to the first playlist item's id.
        val firstItem = if(mediaId.isNotBlank()) mediaId else catalog.items.first().id

        CoroutineScope(Dispatchers.Main).launch {
            playlistCatalogSuccessUi(this@MediaPlaybackService, firstItem)
        }
    }

}
