package it.evrinex.raiplaysound.player_core.media.service

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media.MediaBrowserServiceCompat
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.ext.AppType
import it.evrinex.raiplaysound.event_bus.model.PlayerPlaybackState
import it.evrinex.raiplaysound.player_core.media.service.adv.ImaService
import it.evrinex.raiplaysound.player_core.media.service.library.MediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.StandardMediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogAod
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.PalinsestoCatalog
import it.evrinex.raiplaysound.player_core.media.service.notification.RaiPlayerNotificationManager
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoMediaManager
import it.evrinex.raiplaysound.player_core.media.utils.ext.buildMediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

abstract class MediaPlaybackService : MediaBrowserServiceCompat(),
    MessageClient.OnMessageReceivedListener,
    DataClient.OnDataChangedListener,
    GetCatalog, GetCatalogAod {

    private var isForegroundService = false

    // Player Notification
    private var raiPlayerNotificationManager: RaiPlayerNotificationManager? = null

    var mediaSource: MediaSource = StandardMediaSource()
        protected set

    /**
     * With a SupervisorJob, a failing coroutine does not cancel its siblings in serviceScope.
     */
    private val serviceJob = SupervisorJob()
    protected val serviceScope = CoroutineScope(Dispatchers.Default + serviceJob)

    // BroadCast
    private var broadcastReceiver: BroadcastReceiver? = null

    override fun onCreate() {
        super.onCreate()
        initializePlayer()

        // Build a PendingIntent that can be used to launch the Rai Play Sound UI.
        val sessionActivityPendingIntent =
            packageManager?.let {
                it.getLaunchIntentForPackage(packageName)?.let { sessionIntent ->
                    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                    PendingIntent.getActivity(this, if (AppType.TV == appType) 99 else 0, sessionIntent, flags)
                }
            }

        mediaSession = MediaSessionCompat(baseContext, "MediaPlaybackService").apply {
            // The session starts inactive, so it does not receive media buttons until it is
            // activated.
            isActive = false
            setSessionActivity(sessionActivityPendingIntent)
        }

        // The token must be set here, before any browser connects.
        sessionToken = mediaSession.sessionToken

        mediaSession.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )

        initializeMediaSessionConnector()

        if (appType == AppType.MOBILE) {
            raiPlayerNotificationManager = RaiPlayerNotificationManager(
                this, mediaSession.sessionToken,
                PlayerNotificationListener()
            ) { getRaiPlayerNotificationInfo() }

            carUtility.getLiveDataChangeConnection().observeForever(::onConnectionChange)

            Wearable.getMessageClient(this).apply {
                addListener(this@MediaPlaybackService)
            }
            Wearable.getDataClient(this).apply {
                addListener(this@MediaPlaybackService)
            }
        }
        // BroadCast
        registerReceiver(broadcastReceiver, IntentFilter("PLAYER_INTENT"))

        imaService = ImaService(SharedAudioPlayer())
        imaService.init(baseContext)
        raiWebSocketManager.init()

        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Process lifecycle events mark the whole app coming to the foreground. Nothing is
            // reported when no item is current.
            override fun onResume(owner: LifecycleOwner) {
                val currentMediaItem = getCurrentMediaItem()
                currentMediaItem?.let { item ->
                    val state = if (isPlaying) PlayerPlaybackState.PLAY else PlayerPlaybackState.PAUSE
                    serviceScope.launch {
                        reportResumeState(this@MediaPlaybackService, state, item)
                    }
                }
            }

            // Fired when the whole app goes to the background. The pause report also writes the
            // restore point back to the item.
            override fun onPause(owner: LifecycleOwner) {
                val currentMediaItem = getCurrentMediaItem()
                currentMediaItem?.let { item ->
                    val state = if (isPlaying) PlayerPlaybackState.PLAY else PlayerPlaybackState.PAUSE
                    serviceScope.launch {
                        reportPauseState(this@MediaPlaybackService, state, item)
                    }
                }
            }
        })

        initData()
    }

    private fun initData() {
        if (appType == AppType.MOBILE) {
            serviceScope.launch(Dispatchers.IO) {
                get<AutoMediaManager>().apply {
                    // The config collector is a child of this coroutine. It keeps running until
                    // serviceJob is cancelled in onDestroy().
                    configFlow.onEach { onConfigChanged(it) }.launchIn(this@launch)
                    initConfig()
                }
                // The catalog loads only after the initial config has been requested.
                mediaSource.loadCatalog(ArrayList())
            }
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        sendMediaEvent(MediaAction.STOP)
        stopPlayer()
        clearCatalog()
        // Wearable
        sendWearableData("wearable_stop", null, false, false, 0)

        // Foreground is dropped and the notification hidden before stopSelf(), so no notification
        // outlives the removed task.
        stopForeground(true)
        isForegroundService = false
        hideNotification()
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaSession.run {
            isActive = false
            release()
        }
        stopForeground(true)
        // Cancelling the job stops every coroutine in serviceScope, including the config
        // collector.
        serviceJob.cancel()
        unregisterReceiver(broadcastReceiver)
        releasePlayer()
        // Listeners are removed only for mobile, matching where onCreate() added them.
        if (appType == AppType.MOBILE) {
            carUtility.getLiveDataChangeConnection().removeObserver(::onConnectionChange)
            Wearable.getMessageClient(this).removeListener(this)
            Wearable.getDataClient(this).removeListener(this)
        }
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot {
        val isRecentRequest = rootHints?.getBoolean(MediaBrowserServiceCompat.BrowserRoot.EXTRA_RECENT) ?: false
        // The "Mobile" hint is inverted. A missing hint counts as mobile, and a client that sends
        // Mobile=true is treated as not mobile.
        val isMobile = rootHints?.getBoolean("Mobile")?.not() ?: true
        // A recent-items request always gets "media_root_id", whatever the Mobile hint says.
        val browserRootPath = when {
            (isMobile && !isRecentRequest) -> "media_browsable_root"
            else -> "media_root_id"
        }
        // Content style hints: browsable items as grid, playable items as list
        val extras = Bundle().apply {
            putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
            putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
        }
        // The media source is told which root was chosen so later child loads resolve against it.
        mediaSource.setRootId(browserRootPath)
        return MediaBrowserServiceCompat.BrowserRoot(browserRootPath, extras)
    }

    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        val resultsSent = mediaSource.whenReady { successfullyInitialized ->
            if (successfullyInitialized) {
                result.sendResult(buildMediaItemForCar(parentId).toMutableList())
            } else {
                result.sendResult(null)
            }
        }
        // If whenReady() could not answer yet, detach() must be called before returning so the
        // result can be sent later from the callback.
        if (!resultsSent) result.detach()
    }

    internal fun buildMediaItemForCar(parentId: String): List<MediaBrowserCompat.MediaItem> {
        return get<AutoMediaManager>().run {
            performClean()
            val child = get(parentId)
            // Children already held for this parent are used first. Only an empty result falls
            // back to building root or child items.
            val browsableItems = child.ifEmpty {
                if (isParentRoot(parentId))
                    getItemsForRoot(parentId)
                else getItemsForChild(parentId)
            }
            return@run browsableItems
        }.map {
            it.buildMediaItem()
        }
    }

    private fun reportResumeState(context: Context, state: PlayerPlaybackState?, item: RaiPlaySoundMediaItem?) {
        // Comparing with false means a null item sends nothing. The 100 percent broadcast goes out
        // only when updateRestorePoint() returns false.
        if (item?.updateRestorePoint() == false) {
            context.sendBroadcast(Intent(PLAYER_INTENT).apply {
                putExtra(PLAYER_STATE_KEY, state?.playbackState)
                putExtra(PLAY_BACK_PERCENTAGE_KEY, 100)
            })
        }
    }

    private fun reportPauseState(context: Context, state: PlayerPlaybackState?, item: RaiPlaySoundMediaItem?) {
        item?.let {
            if (it.updateRestorePoint()) {
                // Progress as a whole percentage of the restore point over the duration; a null
                // duration divides by 1. For example, a restore point of 30 with a duration of 120
                // gives 25.
                val playbackPercentage = ((context.getRestorePoint(it) * 100) / (it.duration ?: 1))
                context.sendBroadcast(Intent(PLAYER_INTENT).apply {
                    putExtra(PLAYER_STATE_KEY, state?.playbackState)
                    putExtra(PLAY_BACK_PERCENTAGE_KEY, playbackPercentage)
                })

                // The restore point is stored as an Int after the broadcast has been sent.
                it.restorePoint = context.getRestorePoint(it).toInt()
            }
        }
    }

    internal fun preLoadItem(catalogType: String,
                             mediaId: String,
                             mediaPathId: String,
                             cDfp: Dfp,
                             day: String,
                             playbackPosition: Long = 0,
                             timeInterval: String = "") {
        val item = getCurrentMediaItem()
        stopSeekRunnable(false)

        setNotificationPlayer()

        // A preload failure is only logged, and playback state is left as it was.
        serviceScope.launch {
            when (val preloadItem =
                getPreloadItem(item, mediaId, mediaPathId, day, catalogType, timeInterval, baseContext)) {
                is PalinsestoCatalog.Success -> {
                    preloadSuccess(preloadItem,timeInterval,catalogType,mediaPathId,cDfp,day,playbackPosition)
                }
                is PalinsestoCatalog.Error -> {
                    AppLogger.e("Error to retrieve preload item")
                }
            }
        }
    }

}
