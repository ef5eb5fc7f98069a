package it.evrinex.raiplaysound.player_core.media.service

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.Events
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.utils.ext.AppType
import it.evrinex.raiplaysound.player_core.media.service.library.StandardMediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.model.AdvPlayerInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.MediaParentInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AdvParams
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AllAodCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AodInfo
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.AodMediaInfo
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogAod
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogAodDelegate
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogDelegate
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.NavigateOnPalinsesto
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.PalinsestoCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.PlaylistCatalog
import it.evrinex.raiplaysound.player_core.media.service.notification.RaiPlayerNotificationInfo
import it.evrinex.raiplaysound.player_core.media.utils.service_selector.MediaPlaybackServiceSelector
import kotlinx.coroutines.flow.Flow

/**
 * Base playback service that holds ad state and foreground bookkeeping. Subclasses supply the
 * player itself through the abstract methods.
 */
abstract class MediaPlaybackService : MediaBrowserServiceCompat(),
    MessageClient.OnMessageReceivedListener, DataClient.OnDataChangedListener,
    GetCatalog, GetCatalogAod {

    /**
     * Palinsesto, live and playlist catalogs go through this delegate. Local AOD storage and
     * navigation go through the AOD delegate below.
     */
    private val catalogDelegate = GetCatalogDelegate()
    private val aodCatalogDelegate = GetCatalogAodDelegate()
    protected val advPlayerInfo = AdvPlayerInfo()

    /**
     * True between startForeground and stopForeground. It is read by the notification listener to
     * avoid starting the foreground state twice.
     */
    protected var isForegroundService: Boolean = false

    override fun getAodPalinsesto(
        mediaPathId: String,
        day: String,
        advParams: AdvParams
    ): PalinsestoCatalog {
        return catalogDelegate.getAodPalinsesto(mediaPathId, day, advParams)
    }

    override fun getInfoAod(
        id: String,
        pathId: String,
        mediaImage: String,
        mediaParentInfo: MediaParentInfo,
        positionToStart: Int,
        advParams: AdvParams,
        trackInfo: TrackInfo?
    ): AodInfo {
        return catalogDelegate.getInfoAod(
            id,
            pathId,
            mediaImage,
            mediaParentInfo,
            positionToStart,
            advParams,
            trackInfo
        )
    }

    override fun getNextPalinsestoAods(
        item: RaiPlaySoundMediaItem?,
        next: Boolean,
        playbackTimeInterval: String,
        isCastState: Boolean
    ): NavigateOnPalinsesto {
        return catalogDelegate.getNextPalinsestoAods(item, next, playbackTimeInterval, isCastState)
    }

    override fun getLiveCatalog(
        mediaId: String,
        forceUpdate: Boolean,
        mediaSource: StandardMediaSource,
        timeInterval: String,
        advParams: AdvParams
    ): PalinsestoCatalog {
        return catalogDelegate.getLiveCatalog(mediaId, forceUpdate, mediaSource, timeInterval, advParams)
    }

    override fun getPlaylistCatalog(
        mediaId: String,
        mediaPathPage: String,
        imageResolution: String
    ): PlaylistCatalog {
        return catalogDelegate.getPlaylistCatalog(mediaId, mediaPathPage, imageResolution)
    }

    override fun getAllAodCatalog(
        id: String,
        pathId: String,
        mediaImage: String,
        placeHolderCatalog: List<RaiPlaySoundMediaItem>,
        mediaParentInfo: MediaParentInfo,
        positionToStart: Int,
        advParams: AdvParams,
        trackInfo: TrackInfo?
    ): AllAodCatalog {
        return catalogDelegate.getAllAodCatalog(
            id,
            pathId,
            mediaImage,
            placeHolderCatalog,
            mediaParentInfo,
            positionToStart,
            advParams,
            trackInfo
        )
    }

    override fun getPreloadItem(
        item: RaiPlaySoundMediaItem?,
        mediaId: String,
        pathId: String,
        day: String,
        catalogType: String,
        timeInterval: String,
        context: Context
    ): PalinsestoCatalog {
        return catalogDelegate.getPreloadItem(item, mediaId, pathId, day, catalogType, timeInterval, context)
    }

    override fun getItemByPalinsesto(item: RaiPlaySoundMediaItem?): Events? {
        return catalogDelegate.getItemByPalinsesto(item)
    }

    override fun getLocalSeeks(pathId: String, positionToStart: Int): Int {
        return aodCatalogDelegate.getLocalSeeks(pathId, positionToStart)
    }

    override fun loadLocalAodItems(
        mediaId: String,
        positionToStart: Int,
        context: Context
    ): Flow<AodMediaInfo> {
        return aodCatalogDelegate.loadLocalAodItems(mediaId, positionToStart, context)
    }

    override suspend fun loadNextAod(context: Context?, mediaId: String?): AodMediaInfo? {
        return aodCatalogDelegate.loadNextAod(context, mediaId)
    }

    override suspend fun loadPrevEpisode(context: Context?, mediaItem: RaiPlaySoundMediaItem?): AodMediaInfo? {
        return aodCatalogDelegate.loadPrevEpisode(context, mediaItem)
    }

    override suspend fun saveAodItems(items: List<RaiPlaySoundMediaItem>?) {
        return aodCatalogDelegate.saveAodItems(items)
    }

    override fun checkAdvUrl(advUrl: String): String? {
        return aodCatalogDelegate.checkAdvUrl(advUrl)
    }

    abstract fun initializePlayer()

    abstract fun releasePlayer()

    abstract fun initializeMediaSessionConnector()

    abstract fun goToLive()

    abstract fun isPlaying(): Boolean

    abstract fun playerPosition(): Long

    private fun changePalinsestoDay() = Unit

    abstract fun stopPlayer()

    abstract fun resetPlayerSpeed()

    abstract fun isCastState(): Boolean

    abstract fun skipToPrevAOD()

    abstract fun skipToPrevAodPlaylist()

    abstract fun skipToNextAodPlaylist()

    abstract fun playerDuration(): Long

    abstract fun playMediaItem(
        mediaId: String,
        playbackPosition: Long,
        autoplay: Boolean = true
    )

    abstract fun playerContentDuration(): Long

    abstract fun playerContentPosition(): Long

    abstract fun updateContentInformation()

    abstract fun prepareAdv(url: String)

    abstract fun play()
    abstract fun pause()
    abstract fun playerVolume(): Int

    abstract fun resumeContentAfterAdv()


    abstract fun getRaiPlayerNotificationInfo(
        title: String? = null,
        subtitle: String? = null,
        image: String? = null,
        catalogType: String? = null
    ): RaiPlayerNotificationInfo

    abstract fun setNotificationPlayer()

    abstract fun hideNotification()

    abstract fun getCurrentMediaItem(): RaiPlaySoundMediaItem

    abstract fun getCurrentMediaItem(index: Int): RaiPlaySoundMediaItem

    abstract fun stopSeekRunnable(restart: Boolean = true)

    abstract fun updateMediaItemsAndSeek(mediaId: String, playbackPosition: Long, playAdv: Boolean)

    abstract fun changeTrack(mediaId: String)

    abstract fun seekToNextOrPrevItem(next: Boolean)

    abstract fun hasNextOrPrevMediaItem(next: Boolean): Boolean

    abstract fun getCurrentMediaItemPlayedId(): String


    abstract fun restartLive()
    abstract fun rewind(increment: Long = 10000L)

    abstract fun fastForward(increment: Long = 10000L)

    abstract fun rewindLive(increment: Long = 10000L)

    abstract fun fastForwardLive(increment: Long = 10000L)

    private inner class PlayerNotificationListener : PlayerNotificationManager.NotificationListener {
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            // Below API 31 a cancelled notification drops the foreground state and clears the
            // flag. From API 31 the service stays foreground and the flag stays true unless the
            // service stops.
            if (Build.VERSION.SDK_INT < 31) {
                stopForeground(true)
                isForegroundService = false
            }
            // Only a user dismissal tears the service down. A cancel made by the app keeps it
            // alive.
            if (dismissedByUser) {
                hideNotification()
                stopSelf()
            }
        }

        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            // The flag stops every later ongoing notification from restarting the foreground
            // state. startForegroundService must be followed by startForeground, which happens
            // right after.
            if (ongoing && !isForegroundService) {
                ContextCompat.startForegroundService(
                    applicationContext, Intent(
                        applicationContext,
                        MediaPlaybackServiceSelector.getMediaPlayBackServiceClass(commonConfiguration?.activePlayer ?: "")
                    )
                )
                startForeground(notificationId, notification)
                isForegroundService = true
            }
        }
    }

    inner class SharedAudioPlayer() {

        /**
         * Runs once the skip offset has passed. It re-sends the whole ad state with the skippable
         * flag set, so clients can replace their state without merging.
         */
        private val advSkippableRunnable = Runnable {
            advPlayerInfo.adSkippable = true
            val out = Bundle()
            out.putBoolean("MEDIA_IS_ADV_PLAYING", true)
            out.putInt("MEDIA_ADV_POSITION", advPlayerInfo.adPos)
            out.putInt("MEDIA_TOTAL_ADS", advPlayerInfo.totAds)
            out.putInt("MEDIA_ADV_DURATION", advPlayerInfo.adDuration.toInt())
            out.putBoolean("MEDIA_ADV_IS_SKIPPABLE", true)
            mediaSession.sendSessionEvent("MEDIA_ADV_STATE_CHANGED", out)

        }

        private fun startAdvSkippableRunnable(skipTimeOffset: Long) {
            handler.postDelayed(advSkippableRunnable, skipTimeOffset)
        }

        private fun destroyAdvSkippableRunnable() {
            handler.removeCallbacks(advSkippableRunnable)
        }

        fun claim() {
            // The ad flag is set before the content information is refreshed, so the refresh sees
            // the ad state. Content is then paused for the ad.
            advPlayerInfo.adPlaying = true
            updateContentInformation()
            pause()
            sendWearableData("wearable_play", getCurrentMediaItem(), true, false, 0)
        }

        fun notifyAdStarted(
            adPosition: Int,
            totalAds: Int,
            advDuration: Double,
            isSkippable: Boolean,
            skipTimeOffset: Double
        ) {
            advPlayerInfo.adPos = adPosition
            // The ad duration arrives in seconds and is stored in milliseconds, so 15.5 becomes
            // 15500.
            advPlayerInfo.adDuration = (1000 * advDuration).toLong()
            advPlayerInfo.totAds = totalAds
            // Each new ad starts non-skippable. Outside TV, only the delayed runnable turns this
            // flag on.
            advPlayerInfo.adSkippable = false
            val out = Bundle()
            out.putBoolean("MEDIA_IS_ADV_PLAYING", true)
            out.putInt("MEDIA_ADV_POSITION", adPosition)
            out.putInt("MEDIA_TOTAL_ADS", totalAds)
            out.putInt("MEDIA_ADV_DURATION", (1000 * advDuration).toInt())
            // TV clients get the skippable flag straight away. Other clients get it later from the
            // delayed runnable.
            if (appType == AppType.TV) out.putBoolean(
                "MEDIA_ADV_IS_SKIPPABLE", isSkippable
            )
            mediaSession.sendSessionEvent("MEDIA_ADV_STATE_CHANGED", out)
            // Cancels any pending skippable callback from the previous ad, so it cannot mark this
            // ad skippable early.
            destroyAdvSkippableRunnable()
            // Outside TV, a skippable ad becomes skippable after its offset
            if (appType != AppType.TV && isSkippable && skipTimeOffset > 0 && skipTimeOffset < advDuration)
                // The offset is truncated to whole seconds before scaling, so 5.7 s waits 5000 ms.
                // It only starts when the offset falls strictly inside the ad, so a zero or
                // too-long offset leaves the ad non-skippable.
                startAdvSkippableRunnable(skipTimeOffset.toLong() * 1000)

            // Classifies the ad by where the content stands. Under 2000 it is a preroll. Within
            // 2000 of the end it is a postroll, so with duration 60000 a position of 59000 counts
            // as postroll. Anything else is a midroll.
            val event: MediaAction = if (playerContentPosition() < 2000) MediaAction.PREROLL
            else if (playerContentPosition() > playerContentDuration() - 2000) MediaAction.POSTROLL
            else MediaAction.MIDROLL
            sendMediaEvent(event)
            sendWearableData("wearable_play", getCurrentMediaItem(), true, false, 0)
        }

        fun release() {
            // Clears all ad state before telling session clients that no ad is playing. Content
            // resumes only after the wearable has been updated.
            advPlayerInfo.reset()
            val out = Bundle()
            out.putBoolean("MEDIA_IS_ADV_PLAYING", false)
            mediaSession.sendSessionEvent("MEDIA_ADV_STATE_CHANGED", out)
            // The wearable is told the item is live only when the live catalog command loaded the
            // current catalog.
            sendWearableData("wearable_play", getCurrentMediaItem(), true, catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG", 0)
            resumeContentAfterAdv()
        }

        fun prepare(url: String) {
            prepareAdv(url)
        }

        fun playAdv() {
            play()
        }

        fun pauseAdv() {
            pause()
        }

        fun getPlayerPosition(): Long {
            return playerPosition()
        }

        fun getPlayerDuration(): Long {
            return playerDuration()
        }

        fun getPlayerVolume(): Int {
            return playerVolume()
        }
    }

}
