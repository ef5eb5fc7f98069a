package it.evrinex.raiplaysound.player_core.media.service

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.media.MediaBrowserServiceCompat
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.Contacts
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.NextEpisode
import it.evrinex.raiplaysound.player_core.media.service.library.MediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.StandardMediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.mapToMediaItem
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogAod
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.PalinsestoCatalog
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import it.evrinex.raiplaysound.usecase.library.state.value
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * This class provides a MediaBrowser through a service.
 */
abstract class MediaPlaybackService : MediaBrowserServiceCompat(), MessageClient.OnMessageReceivedListener, DataClient.OnDataChangedListener, GetCatalog, GetCatalogAod {

    protected lateinit var handler: Handler

    private val serviceScope = CoroutineScope(
        Dispatchers.Default + serviceJob
    )
    var playbackTimeInterval: String? = null


    var mediaSource: MediaSource = StandardMediaSource()
        private set

    private var loadCatalogJob: CompletableJob = Job()


    private fun preloadSuccess(
        preload: PalinsestoCatalog.Success,
        timeInterval: String,
        catalogType: String,
        mediaPathId: String,
        cDfp: Dfp,
        day: String,
        playbackPosition: Long
    ) {
        val preloadTrack = preload.item
        this.playbackTimeInterval = timeInterval
        sendNextEpisodeEvent(preloadTrack.hasNext)

        // Metadata and wearable updates go to the main thread; the catalog load is launched
        // separately below.
        CoroutineScope(Dispatchers.Main).launch {
            mediaSession.setMetadata(preloadTrack.mapToMediaItem())
            sendPreloadEvent(false,preloadTrack)
            sendWearableData("wearable_play", preloadTrack, false, false, 0L)
        }

        // Cancels any catalog load still running from an earlier preload, so a stale load cannot
        // finish after this newer one and overwrite its catalog.
        loadCatalogJob.cancel()
        // A cancelled Job cannot be reused; without a fresh one, the launch below would be
        // cancelled at once.
        loadCatalogJob = Job()

        // Launched with loadCatalogJob so the next preload's cancel() stops this load too.
        CoroutineScope(Dispatchers.Main + loadCatalogJob).launch {
            loadPreloadCatalog(catalogType, this@MediaPlaybackService, preloadTrack, mediaPathId, cDfp, day, playbackPosition, timeInterval)
        }
    }

    private fun sendPreloadEvent(preloadEnd: Boolean, preloadItem: RaiPlaySoundMediaItem?=null){
        CoroutineScope(Dispatchers.Default).launch {
            // preloadState stays true from the start of a preload until an event with preloadEnd =
            // true.
            preloadState = !preloadEnd
            val bundle = Bundle()
            if(preloadItem != null){
                bundle.putString("PRELOAD_TITLE", preloadItem.title)
                // The subtitle is always sent empty.
                bundle.putString("PRELOAD_SUBTITLE", "")
                bundle.putString("PRELOAD_TIME", preloadItem.timeInterval)
                bundle.putString("PRELOAD_IMAGE", preloadItem.displayImageUrl)
            }
            bundle.putBoolean("PRELOAD_END", preloadEnd)
            mediaSession.sendSessionEvent("PRELOAD", bundle)
        }
    }

    /**
     * day defaults to today's date, evaluated at each call.
     */
    private fun sendBundleInfoEvent(audioType: String, idPlaylist: String = "", day: String = DateTimeUtils.getToday(), contacts: Contacts?=null){
        val uniqueNameList = ArrayList<String>()
        val pathIdList = ArrayList<String>()
        val programPathId = ArrayList<String>()
        val programName = ArrayList<String>()
        val programType = ArrayList<String>()
        val programId = ArrayList<String>()
        val channelLogoList = ArrayList<String>()
        val channelNameList = ArrayList<String>()
        val programUrl = ArrayList<String>()
        val channelHexColor = ArrayList<String>()
        val programHexColor = ArrayList<String>()
        val landscapeImageList = ArrayList<String>()

        // All lists are filled in the same loop, so index i in every list describes the same item.
        // An empty media source sends empty lists.
        mediaSource.toList().forEach {
            uniqueNameList.add(it.uniqueName)
            // For the live catalog command, PATH_ID carries each item's weblink instead of its
            // pathId.
            pathIdList.add(if(audioType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") it.weblink else it.pathId)

            programPathId.add(it.programPathId)
            programName.add(it.programName)
            programType.add(it.programType)
            programId.add(it.programId)
            // Missing channel fields become empty strings rather than being skipped, so list
            // lengths stay equal to the item count.
            channelLogoList.add(it.channel?.logo ?: "")
            channelNameList.add(it.channel?.name ?: "")
            programUrl.add(it.channel?.scheduleUrl ?: "")
            channelHexColor.add(it.channel?.hexColor ?: "")
            programHexColor.add(it.programHexColor)
            landscapeImageList.add(it.landscapeImageUrl)
        }

        val bundle = Bundle()
        bundle.putStringArrayList("UNIQUE_NAME", uniqueNameList)
        bundle.putStringArrayList("PATH_ID", pathIdList)
        bundle.putStringArrayList("PROGRAM_PATH_ID", programPathId)
        bundle.putStringArrayList("PROGRAM_ID", programId)
        bundle.putStringArrayList("PROGRAM_NAME", programName)
        bundle.putStringArrayList("PROGRAM_TYPE", programType)
        bundle.putStringArrayList("METADATA_KEY_CHANNEL_LOGO", channelLogoList)
        bundle.putString("METADATA_KEY_AUDIO_TYPE", audioType)
        bundle.putStringArrayList("METADATA_KEY_CHANNEL_NAME", channelNameList)
        bundle.putStringArrayList("METADATA_KEY_CHANNEL_HEX_COLOR", channelHexColor)
        bundle.putStringArrayList("METADATA_KEY_PROGRAM_HEX_COLOR", programHexColor)
        bundle.putStringArrayList("METADATA_KEY_PALINSESTO_URL", programUrl)
        bundle.putStringArrayList("METADATA_KEY_LANDSCAPE_IMAGE", landscapeImageList)
        bundle.putString("METADATA_KEY_DAY", day)
        bundle.putString("METADATA_KEY_PLAYLIST_UNAME", idPlaylist)
        // Contact keys are put only when the value is non-null, so receivers must handle their
        // absence.
        contacts?.email?.let { bundle.putString("LIVE_EMAIL_CONTACT", it) }
        contacts?.sms?.let { bundle.putString("LIVE_SMS_CONTACT", it) }
        contacts?.whatsapp?.let { bundle.putString("LIVE_WHATSAPP_CONTACT ", it) }
        contacts?.phoneNumber?.let { bundle.putString("LIVE_PHONE_CONTACT", it) }

        mediaSession.sendSessionEvent("MEDIA_INFO_BUNDLE", bundle)
    }

    private fun clearCatalog() {
        serviceScope.launch {
            // Clears the catalog by loading an empty list, asynchronously on serviceScope.
            mediaSource.loadCatalog(ArrayList<RaiPlaySoundMediaItem>())
        }
    }

    private fun notifyCatalogUpdated() {
        // Browsing clients are refreshed only while the media source is in state 5
        if (mediaSource.mediaSourceState==5) {
            notifyChildrenChanged(mediaSource.rootId)
        }
    }

    private fun sendNextEpisodeEvent(getNextEpisode: ResourceState<NextEpisode>? = null) {
        val bundle = Bundle()
        // False when the state is null, not successful, or has no next episode.
        val hasNext = getNextEpisode?.let { if(it.isSuccessful) it.value.next != null else false} ?: false
        bundle.putBoolean("HAS_NEXT", hasNext)
        mediaSession.sendSessionEvent("MEDIA_AOD_HAS_NEXT", bundle)
    }

    private fun sendNextEpisodeEvent(hasNext: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("HAS_NEXT", hasNext)
        mediaSession.sendSessionEvent("MEDIA_AOD_HAS_NEXT", bundle)
    }

    protected fun changeProgramByPalinsesto(item: RaiPlaySoundMediaItem?) {
        serviceScope.launch {
        getItemByPalinsesto(item)?.let {
            // A different timeInterval from the palinsesto means the program has changed.
            // Otherwise this polls again after 1000 ms until it does.
            if (it.timeInterval != item?.timeInterval) {
                stopSeekRunnable()
                // sendProgramChange runs on the main thread, while the lookup runs on
                // serviceScope.
                CoroutineScope(Dispatchers.Main).launch {
                    sendProgramChange(item, it)
                }
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    changeProgramByPalinsesto(
                        item
                    )
                }, 1000)
            }
            return@launch
        }
        // A null palinsesto result also retries after 1000 ms, so polling only stops once a change
        // is found.
        Handler(Looper.getMainLooper()).postDelayed({ changeProgramByPalinsesto(item) }, 1000)
        }
    }
}
