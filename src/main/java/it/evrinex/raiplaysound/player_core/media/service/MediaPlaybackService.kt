/*
 * An abstract Android media browser service that keeps a media session and an in-memory catalog of
 * audio items, fills that catalog from several sources (live channel, day schedule, on-demand
 * episodes, playlists, downloads, local storage) and reports progress to connected clients through
 * session events. Each loader skips work when the requested item is already current in a catalog
 * of the same type. Otherwise it records the new catalogType, fetches on serviceScope, loads
 * mediaSource, notifies browsers, sends info and has-next events, and hands playback to a
 * main-thread coroutine. Subclasses supply the player through the abstract methods.
 * SharedAudioPlayer lets the ad service pause content and publish ad state.
 */
package it.evrinex.raiplaysound.player_core.media.service

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.login.domain.model.response.User
import it.evrinex.raiplaysound.analytics.domain.ErrorType
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.DeviceInformation
import it.evrinex.raiplaysound.analytics.domain.model.ErrorEvent
import it.evrinex.raiplaysound.analytics.domain.model.UserInfo
import it.evrinex.raiplaysound.analytics.utils.date.DateTimeUtils
import it.evrinex.raiplaysound.core.common_api.domain.model.palinsestobyday.Events
import it.evrinex.raiplaysound.core.common_api.domain.model.program_info.Contacts
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.TrackInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.track_info.dfp.Dfp
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetUserLogged
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.presentation.mapper.mapUserInfo
import it.evrinex.raiplaysound.core.utils.PlayerUtilsInterface
import it.evrinex.raiplaysound.core.utils.ext.AppType
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.event_bus.PlayerEventBus
import it.evrinex.raiplaysound.event_bus.model.CatalogChanged
import it.evrinex.raiplaysound.event_bus.model.CatalogType
import it.evrinex.raiplaysound.event_bus.model.PlayerPlaybackState
import it.evrinex.raiplaysound.player_core.R
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.next_episode.NextEpisode
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.IsUserLogged
import it.evrinex.raiplaysound.player_core.media.service.adv.ImaService
import it.evrinex.raiplaysound.player_core.media.service.library.MediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.StandardMediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.model.AdvPlayerInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.MediaParentInfo
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.mapToMediaItem
import it.evrinex.raiplaysound.player_core.media.service.library.model.mapToRaiPlaySoundMediaItem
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
import it.evrinex.raiplaysound.player_core.media.service.notification.RaiPlayerNotificationManager
import it.evrinex.raiplaysound.player_core.media.service.service_auto.AutoMediaManager
import it.evrinex.raiplaysound.player_core.media.service.service_auto.ICarUtility
import it.evrinex.raiplaysound.player_core.media.utils.constants.MediaPlaybackConstants
import it.evrinex.raiplaysound.player_core.media.utils.SleepTimer
import it.evrinex.raiplaysound.player_core.media.utils.ext.buildMediaItem
import it.evrinex.raiplaysound.player_core.media.utils.inferContentType
import it.evrinex.raiplaysound.player_core.media.utils.service_selector.MediaPlaybackServiceSelector
import it.evrinex.raiplaysound.rai_websocket.manager.RaiWebSocketManager
import it.evrinex.raiplaysound.usecase.library.state.ResourceState
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful
import it.evrinex.raiplaysound.usecase.library.state.value
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

/**
 * This class provides a MediaBrowser through a service.
 *
 * Base playback service that holds ad state and foreground bookkeeping. Subclasses supply the
 * player itself through the abstract methods.
 *
 * Each catalog handler first loads the items into mediaSource, then notifies and sends session
 * events, and hands off to a UI callback on the main thread.
 */
abstract class MediaPlaybackService :
        MediaBrowserServiceCompat(),
        MessageClient.OnMessageReceivedListener,
        DataClient.OnDataChangedListener,
        GetCatalog,
        GetCatalogAod {

    /**
     * Created in onCreate and released in onDestroy. Every helper that sends a session event reads
     * it, so none of them may run before onCreate has built it.
     */
    internal lateinit var mediaSession: MediaSessionCompat

    /**
     * Time interval of the schedule item being played. palinsestoCatalogSuccess copies it from the
     * loaded item and preloadSuccess from its argument. loadNewPalinsestoAOD passes it to
     * getNextPalinsestoAods to find the neighbouring program. It stays empty until one of those
     * runs.
     */
    internal var playbackTimeInterval: String = ""

    /**
     * Holds the command string of the catalog kind currently loaded, or is empty before the first
     * load. Loaders compare it with the current item id to skip duplicate loads. loadNextItem,
     * loadNextAOD and loadNewAOD branch on it, and wearable data reports "live" only when it
     * equals the live command. Most loaders assign it inside their coroutine, so a second call
     * made before that coroutine runs still sees the previous value.
     */
    var catalogType = ""
        protected set

    /**
     * Read only when the notification first goes ongoing, to choose which service class to start
     * in the foreground.
     */
    internal val commonConfiguration: CommonConfiguration by inject()

    /**
     * Injected under the "APP_TYPE" qualifier. MOBILE enables the notification, car, Wear OS and
     * AutoMediaManager features. TV changes the session request code, sends the ad skippable flag
     * directly, enables the all-day live check and disables offline catalogs.
     */
    internal val appType: AppType by inject(named("APP_TYPE"))

    /**
     * Passed to the catalog delegates inside every AdvParams built by the loaders.
     */
    internal val playerUtilsInterface: PlayerUtilsInterface by inject()

    /**
     * ADVANCED PLAYER INFO
     */
    internal val advPlayerInfo = AdvPlayerInfo()

    // Dispatches the session commands received through the "ACTION_TYPE" extra
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Runs for every "PLAYER_INTENT" broadcast received by the receiver registered in
        // onCreate.
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extras bundle or a missing "ACTION_TYPE" key becomes an empty string. That
            // value matches no command, so it falls to the else branch and is only logged.
            when (intent.extras?.getString("ACTION_TYPE") ?: "") {
                "it.evrinex.raiplaysound.playback.session.COMMAND.PLAY" -> play()
                "it.evrinex.raiplaysound.playback.session.COMMAND.PAUSE" -> pause()
                "it.evrinex.raiplaysound.playback.session.COMMAND.FAST_FORWARD" -> fastForward()
                "it.evrinex.raiplaysound.playback.session.COMMAND.REWIND" -> rewind()
                "it.evrinex.raiplaysound.playback.session.COMMAND.FAST_FORWARD_LIVE" -> fastForwardLive()
                "it.evrinex.raiplaysound.playback.session.COMMAND.REWIND_LIVE" -> rewindLive()
                "it.evrinex.raiplaysound.playback.session.COMMAND.GO_TO_LIVE" -> goToLive()
                "it.evrinex.raiplaysound.playback.session.COMMAND.RESTART_LIVE" -> restartLive()
                "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_PREV_AOD_PLAYLIST" -> skipToPrevAodPlaylist()
                "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_NEXT_AOD_PLAYLIST" -> skipToNextAodPlaylist()
                "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TOD_PREV_AOD" -> skipToPrevAOD()
                "it.evrinex.raiplaysound.playback.session.COMMAND.SKIP_TO_NEXT_AOD" -> {
                    // In car mode the next episode is fetched through loadNewAOD, using the
                    // current item's program metadata (empty strings when absent). Otherwise
                    // loadNextItem moves through the catalog that is already loaded.
                    if (isCarMode){
                        val currentMediaItem = getCurrentMediaItem()
                        loadNewAOD(true, currentMediaItem?.displayImageUrl ?:"", currentMediaItem?.programId ?:"", currentMediaItem?.programPathId ?:"", currentMediaItem?.programName ?:"", currentMediaItem?.programType ?:"")
                    }
                    else loadNextItem(true)
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.COMMAND_SKIP_ADV" -> {
                    // Asks ImaService to treat the running ad as finished.
                    imaService.notifyEnded()
                }
                else -> AppLogger.e("MediaPlaybackService broadcastReceiver error: Unknown action")
            }
        }
    }

    /**
     * Not assigned in this class. A subclass must set it before an ad with a skip offset starts,
     * because startAdvSkippableRunnable posts to it.
     */
    protected lateinit var handler: Handler

    /**
     * Built in onCreate around a SharedAudioPlayer, which gives the ad service access to this
     * service's play, pause and position methods.
     */
    protected lateinit var imaService: ImaService
    /**
     * Created only on MOBILE, so it stays null on other app types. Subclasses reach it through the
     * accessor pair below.
     */
    private var raiPlayerNotificationManager: RaiPlayerNotificationManager? = null
    /**
     * sendPreloadEvent stores the inverse of its preloadEnd argument. preloadSuccess therefore
     * sets it to true, and the next loader that calls sendPreloadEvent(true) clears it. The write
     * happens on a Default-dispatcher coroutine.
     */
    private var preloadState = false
    /**
     * True when the sleep timer is set to stop at the end of the episode instead of counting down.
     * startSleepTimer, stopSleepTimer and sleepTimerFinishTask clear it, and subclasses read it
     * through getEpisodeEndSleepTimer.
     */
    private var episodeEndSleepTimer = false
    /**
     * Guards onNotificationPosted so startForeground runs once per foreground period. It is
     * cleared on task removal, and below API 31 also when the notification is cancelled.
     */
    protected var isForegroundService = false
    /**
     * Refreshed by onCarConnectionUpdated. It routes SKIP_TO_NEXT_AOD through loadNewAOD and makes
     * trackErrorEvent report the device model as "Android Auto".
     */
    internal var isCarMode = false

    /**
     * Built with a tick task and a finish task bound to this service; see sleepTimerTickTask and
     * sleepTimerFinishTask.
     */
    private var sleepTimer: SleepTimer =
            SleepTimer(
                    SleepTimerTickTask(this@MediaPlaybackService),
                    SleepTimerFinishTask(this@MediaPlaybackService)
            )
    /**
     * Parent job of the catalog load that follows a preload. preloadSuccess cancels it and
     * replaces it, so only the newest preload's load stays attached to a live job.
     */
    private var loadCatalogJob: CompletableJob = Job()

    private val serviceJob = SupervisorJob()
    /**
     * Coroutines default to Dispatchers.Default. The SupervisorJob keeps one failing child from
     * cancelling the others, and onDestroy cancels serviceJob, which stops every coroutine
     * launched here.
     */
    protected val serviceScope: CoroutineScope = CoroutineScope(Dispatchers.Default + serviceJob)

    /** The unit to produce the events */
    internal val eventManager: EventManager by inject()
    /**
     * Each loader publishes a CatalogChanged event here, with the matching CatalogType, as it
     * starts fetching.
     */
    internal val playerEventBus: PlayerEventBus by inject()

    /**
     * Only initialized in onCreate; no other use appears in this class.
     */
    private val raiWebSocketManager: RaiWebSocketManager by inject()
    protected val isUserLogged: IsUserLogged by inject()
    private val getUserLogged: GetUserLogged by inject()
    private val carUtility: ICarUtility by inject()
    private val deviceInformation: DeviceInformation by inject()

    /**
     * The catalog shown to browsers and used for navigation. Loaders replace it with loadCatalog,
     * extend it with addCatalog or replaceItem, and onGetRoot sets its rootId. Subclasses may swap
     * the instance through the protected setter.
     */
    var mediaSource: MediaSource = StandardMediaSource()
        protected set

    /**
     * These getter and setter pairs expose private state to subclasses, which have no other way to
     * change these private fields.
     */
    protected fun getRaiPlayerNotificationManager(): RaiPlayerNotificationManager? {
        return raiPlayerNotificationManager
    }
    protected fun setRaiPlayerNotificationManager(newRaiPlayerNotificationManager: RaiPlayerNotificationManager?) {
        raiPlayerNotificationManager = newRaiPlayerNotificationManager
    }

    protected fun getPreloadState(): Boolean {
        return preloadState
    }
    protected fun setPreloadState(newPreloadState: Boolean) {
        preloadState = newPreloadState
    }

    protected fun getEpisodeEndSleepTimer(): Boolean {
        return episodeEndSleepTimer
    }
    protected fun setEpisodeEndSleepTimer(newEpisodeEndSleepTimer: Boolean) {
        episodeEndSleepTimer = newEpisodeEndSleepTimer
    }

    /**
     * LiveData observer for the car connection status. carUtility converts the raw status into the
     * Android Auto flag.
     */
    internal fun onCarConnectionUpdated(status: Int) {
        isCarMode = carUtility.isAndroidAuto(status)
    }

    /**
     * The order matters. The subclass player is created first, then the session and its token, and
     * only then the session connector. The receiver, ad service and lifecycle observer come next,
     * and initData starts catalog setup last.
     */
    override fun onCreate() {
        super.onCreate()
        initializePlayer()

        // Build a PendingIntent that can be used to launch the Rai Play Sound UI.
        val sessionActivityPendingIntent =
            packageManager?.let {
                // getLaunchIntentForPackage can return null. In that case the whole expression is
                // null and the session gets no activity to open.
                it.getLaunchIntentForPackage(packageName)?.let { sessionIntent ->
                    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        // Android 12 and newer require every PendingIntent to declare mutability,
                        // so FLAG_IMMUTABLE is added there.
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                    // The request code is 99 on TV and 0 elsewhere. The same launch intent is
                    // wrapped either way, and FLAG_UPDATE_CURRENT refreshes an existing
                    // PendingIntent with that code.
                    PendingIntent.getActivity(this, if (AppType.TV == appType) 99 else 0, sessionIntent, flags)
                }
            }

        mediaSession = MediaSessionCompat(baseContext, "MediaPlaybackService").apply {
            // The session starts inactive, and this class never activates it.
            isActive = false
            setSessionActivity(sessionActivityPendingIntent)
        }

        // MediaBrowserServiceCompat needs the session token set during onCreate so that browser
        // clients can connect to the session.
        sessionToken = mediaSession.sessionToken

        mediaSession.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )

        // Called only after mediaSession exists, so the subclass can bind its player to the
        // session.
        initializeMediaSessionConnector()

        // Notification, car observer and Wear OS listeners exist only in the MOBILE build.
        // onDestroy undoes the car observer and Wear OS listeners under the same condition.
        if (appType == AppType.MOBILE) {
            // The lambda asks the subclass for notification info with every optional argument left
            // null. PlayerNotificationListener handles the foreground transitions.
            raiPlayerNotificationManager = RaiPlayerNotificationManager(
                this, mediaSession.sessionToken,
                PlayerNotificationListener()
            ) { getRaiPlayerNotificationInfo() }

            // observeForever is not tied to a lifecycle, so onDestroy has to remove the observer
            // explicitly.
            carUtility.getLiveDataChangeConnection().observeForever(::onCarConnectionUpdated)

            // Registers this service for Wear OS messages and data changes. The abstract class
            // does not implement those listener callbacks, so a concrete subclass must.
            Wearable.getMessageClient(this).apply {
                addListener(this@MediaPlaybackService)
            }
            Wearable.getDataClient(this).apply {
                addListener(this@MediaPlaybackService)
            }
        }
        // BroadCast
        // From Android 13 an app-internal receiver says so (required when targeting 14).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // Unregistered in onDestroy. Commands reach it only through the "ACTION_TYPE" extra of
            // a "PLAYER_INTENT" broadcast.
            registerReceiver(broadcastReceiver, IntentFilter("PLAYER_INTENT"), RECEIVER_NOT_EXPORTED)
        else registerReceiver(broadcastReceiver, IntentFilter("PLAYER_INTENT"))

        // Must be created before any ad request, because SKIP_ADV and releaseAds call it directly.
        imaService = ImaService(SharedAudioPlayer())
        imaService.init(baseContext)
        raiWebSocketManager.init()

        // Listens to the whole app process going to foreground and background. When a current item
        // exists, it launches a coroutine with PLAY or PAUSE, depending on whether the player is
        // playing.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                val currentMediaItem = getCurrentMediaItem()
                currentMediaItem?.let { item ->
                    val state = if (isPlaying()) PlayerPlaybackState.PLAY else PlayerPlaybackState.PAUSE
                    serviceScope.launch(block = OnResumeGoForegroundCoroutine(this@MediaPlaybackService, state, item))
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                val currentMediaItem = getCurrentMediaItem()
                currentMediaItem?.let { item ->
                    val state = if (isPlaying()) PlayerPlaybackState.PLAY else PlayerPlaybackState.PAUSE
                    serviceScope.launch(block = OnPauseGoBackgroundCoroutine(this@MediaPlaybackService, state, item))
                }
            }
        })

        // Runs last, after the session, receiver and ad service are ready.
        initData()
    }

    /**
     * Does nothing unless the app type is MOBILE.
     */
    private fun initData() {
        if (appType == AppType.MOBILE) {
            serviceScope.launch(Dispatchers.IO) {
                get<AutoMediaManager>().apply {
                    // launchIn(this@launch) collects the config flow in a child of this IO
                    // coroutine, so the collection lasts until serviceScope is cancelled.
                    // notifyIfChanged receives each emitted config.
                    configFlow.onEach { notifyIfChanged(it) }.launchIn(this@launch)
                    initConfig()
                }
                // Runs after initConfig returns and loads an empty catalog into mediaSource.
                mediaSource.loadCatalog(ArrayList())
            }
        }
    }

    /**
     * Called when the user swipes the app away. It sends the STOP analytics event, stops playback,
     * empties the catalog, tells the wearable to stop, leaves the foreground, hides the
     * notification and stops the service.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        sendMediaEvent(MediaAction.STOP)
        stopPlayer()
        // Runs asynchronously on serviceScope, so the catalog may still be non-empty when stopSelf
        // is called below.
        clearCatalog()
        // Wearable
        sendWearableData("wearable_stop", null, false, false, 0)

        // The flag is cleared together with stopForeground, so a later ongoing notification can
        // promote the service again.
        stopForeground(true)
        isForegroundService = false
        hideNotification()
        stopSelf()
    }

    /**
     * Releases the session, leaves the foreground, cancels serviceScope, unregisters the receiver
     * and lets the subclass free the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaSession.run {
            isActive = false
            release()
        }
        stopForeground(true)
        // Cancels every coroutine started on serviceScope. Coroutines started on separate
        // CoroutineScope(Dispatchers.Main) instances are outside this job.
        serviceJob.cancel()
        unregisterReceiver(broadcastReceiver)
        releasePlayer()
        if (appType == AppType.MOBILE) {
            // Removal mirrors the MOBILE-only registrations made in onCreate.
            carUtility.getLiveDataChangeConnection().removeObserver(::onCarConnectionUpdated)
            Wearable.getMessageClient(this).removeListener(this)
            Wearable.getDataClient(this).removeListener(this)
        }
    }

    /**
     * Accepts any client package and returns one of two root ids. It also stores the chosen id in
     * mediaSource.rootId, which notifyCatalogUpdated later refreshes.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): MediaBrowserServiceCompat.BrowserRoot {
        val isRecentRequest = rootHints?.getBoolean(MediaBrowserServiceCompat.BrowserRoot.EXTRA_RECENT) ?: false
        // Null hints give true. A bundle without "Mobile" also gives true, because getBoolean
        // defaults to false and is then negated. Only "Mobile" = true gives false.
        val isMobile = rootHints?.getBoolean("Mobile")?.not() ?: true
        // Example: no hints leads to "media_browsable_root". A recent-items request, or hints with
        // "Mobile" = true, leads to "media_root_id".
        val browserRootPath = when {
            (isMobile && !isRecentRequest) -> "media_browsable_root"
            else -> "media_root_id"
        }
        // Content style hints: browsable items as grid, playable items as list
        val extras = Bundle().apply {
            putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
            putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
        }
        // Each connecting client overwrites this value, so the most recent client decides which
        // root gets refreshed.
        mediaSource.rootId = browserRootPath
        return MediaBrowserServiceCompat.BrowserRoot(browserRootPath, extras)
    }

    /**
     * Browser request for the children of parentId. mediaSource answers once it is ready.
     */
    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        val resultsSent = mediaSource.whenReady(SendChildrenWhenReady(parentId, this, result))
        // When whenReady reports that nothing was sent yet, detach() lets the reply be delivered
        // later. MediaBrowserServiceCompat requires this whenever onLoadChildren returns without a
        // result.
        if (!resultsSent) result.detach()
    }

    /**
     * Builds car browse items. Items cached for parentId are used when present. Otherwise the root
     * or child lists are built, and each item is converted to a MediaItem.
     */
    internal fun buildMediaItemForCar(parentId: String): List<MediaBrowserCompat.MediaItem> {
        return get<AutoMediaManager>().run {
            // Runs before every lookup, before the cache is consulted.
            performClean()
            val child = get(parentId)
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

    /**
     * Shows a lightweight placeholder of the requested schedule or live item before its catalog is
     * loaded. preloadSuccess then sets metadata, tells the wearable, and starts the real catalog
     * load. On error the failure is only logged; no session event is sent.
     */
    internal fun preLoadItem(catalogType: String,
                             mediaId: String,
                             mediaPathId: String,
                             cDfp: Dfp?,
                             day: String,
                             playbackPosition: Long = 0,
                             timeInterval: String = "") {
        val item = getCurrentMediaItem()
        // Stops the seek runnable without restarting it while the placeholder is fetched. The
        // current item is captured above, before this call.
        stopSeekRunnable(false)

        setNotificationPlayer()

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


    /**
     * Loads the day schedule of a program as an on-demand catalog. Example: when the current item
     * is mediaId, the type already matches and forceUpdate is false, nothing is fetched. The
     * service either reports MEDIA_ALREADY_IN_CATALOG_ERROR, if that item is the one playing, or
     * just starts it from position 0.
     */
    internal fun loadPalinsestoAODCatalog(mediaId: String, mediaPathId: String, forceUpdate: Boolean, cDfp: Dfp?, day: String) {
        sendPreloadEvent(true)

        // The already-loaded check needs all three conditions; forceUpdate always forces a fresh
        // fetch.
        if ((getCurrentMediaItem()?.id == mediaId) && (catalogType == COMMAND_LOAD_PALINSESTO_AOD_CATALOG) && !forceUpdate) {
            AppLogger.d("loadPalinsestoAODCatalog: The mediaId is already in catalog")
            if (mediaId == getCurrentMediaItemPlayedId()) {
                sendErrorEvent("MEDIA_ALREADY_IN_CATALOG_ERROR", "The mediaId is already in catalog")
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    playMediaItem(mediaId, 0)
                }
            }
        } else {
            serviceScope.launch {
                // Assigned inside the coroutine, so the type changes only when the fetch begins.
                catalogType = COMMAND_LOAD_PALINSESTO_AOD_CATALOG
                setNotificationPlayer()
                advPlayerInfo.contextDfp = cDfp
                playerEventBus.invokeEvent(CatalogChanged(CatalogType.AOD_PALINSESTO))
                // AdvParams carries advPlayerInfo, including the contextDfp assigned just above.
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

    /**
     * Loads on-demand items from local storage as a flow. Unlike the other loaders, it sends no
     * preload event and does nothing at all when the item is already loaded with this type.
     */
    protected fun loadLocalCatalog(mediaId: String, forceUpdate: Boolean, positionToStart: Int, autoplay: Boolean) {
        if ((getCurrentMediaItem()?.id != mediaId) || (catalogType != COMMAND_LOAD_AOD_CATALOG) || forceUpdate) {
            catalogType = COMMAND_LOAD_AOD_CATALOG
            setNotificationPlayer()
            // Starts at the caller's position and is replaced by the stored position of the
            // matching item, if that item is emitted.
            var positionToPlay = positionToStart
            loadLocalAodItems(mediaId, positionToStart, baseContext)
                .onStart {
                    // The catalog is emptied when collection starts, before any item arrives.
                    mediaSource.loadCatalog(ArrayList<RaiPlaySoundMediaItem>())
                    playerEventBus.invokeEvent(CatalogChanged(CatalogType.AOD))
                }
                .filterIsInstance<AodMediaInfo.Success>()
                .onEach {
                    mediaSource.addCatalog(it.item)
                    // Only the item matching mediaId brings its following episodes, which are
                    // appended right after it.
                    if (it.item.uniqueName == mediaId) {
                        positionToPlay = it.positionToStart
                        it.nextEpisodes.forEach{ item ->
                            mediaSource.addCatalog(item)
                        }
                    }
                }
                .catch {
                    sendErrorEvent("ERROR_CATALOG_FAILURE", "Error load local aod items")
                }
                .onCompletion {
                    if (it == null) {
                        onCompleteAodLoad(mediaId, positionToPlay, autoplay)
                    }
                }
                .launchIn(serviceScope)

        }
    }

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
        // The literal equals COMMAND_LOAD_AOD_CATALOG. Example: same id, same type, forceUpdate
        // false and a different item playing means that item is played from 0 on the main thread,
        // with no fetch.
        if (getCurrentMediaItem()?.id == mediaId && catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG" && !forceUpdate) {
            AppLogger.d("loadAllAODCatalog: The mediaId is already in catalog")
            if (mediaId != getCurrentMediaItemPlayedId()) {
                CoroutineScope(Dispatchers.Main).launch { playMediaItem(mediaId, 0L) }
            } else {
                sendErrorEvent("MEDIA_ALREADY_IN_CATALOG_ERROR", "The mediaId is already in catalog")
            }
        } else {
            // Sets type, notification, ad context and bus event before the fetch. The current
            // catalog items are passed as placeholders.
            serviceScope.launch {
                catalogType = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG"
                setNotificationPlayer()

                advPlayerInfo.contextDfp = cDfp

                playerEventBus.invokeEvent(CatalogChanged(CatalogType.AOD))

                val allAodCatalog = getAllAodCatalog(
                    mediaId,
                    mediaPathId,
                    mediaImage,
                    mediaSource.toMutableList(),
                    MediaParentInfo.build(mediaParentId, mediaParentPathId, mediaParentName, mediaParentType),
                    positionToStart,
                    AdvParams(baseContext, playerUtilsInterface, advPlayerInfo),
                    trackInfo
                )
                if (allAodCatalog is AllAodCatalog.Success) {
                    allAodCatalogSuccess(allAodCatalog, autoplay)
                } else if (allAodCatalog is AllAodCatalog.Error) {
                    sendErrorEvent(allAodCatalog.key, allAodCatalog.message)
                }
            }
        }
    }

    /**
     * Refreshes the catalog around an episode without starting playback through
     * allAodCatalogSuccess. The success path is updateCatalog, which neither saves items nor
     * changes catalogType. loadNextAOD and loadNewAOD always call it with forceUpdate true.
     */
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
        // Proceeds only when the current catalog is the on-demand one, or when forced.
        if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG" || forceUpdate) {
            serviceScope.launch {
                advPlayerInfo.contextDfp = cDfp

                playerEventBus.invokeEvent(CatalogChanged(CatalogType.AOD))

                val allAodCatalog = getAllAodCatalog(
                    mediaId,
                    mediaPathId,
                    mediaImage,
                    mediaSource.toMutableList(),
                    MediaParentInfo.build(mediaParentId, mediaParentPathId, mediaParentName, mediaParentType),
                    positionToStart,
                    AdvParams(baseContext, playerUtilsInterface, advPlayerInfo),
                    trackInfo
                )
                if (allAodCatalog is AllAodCatalog.Success) {
                    // Success goes to updateCatalog, which seeks through the subclass instead of
                    // playing from scratch.
                    updateCatalog(allAodCatalog)
                } else if (allAodCatalog is AllAodCatalog.Error) {
                    sendErrorEvent(allAodCatalog.key, allAodCatalog.message)
                }
            }
        } else {
            // A refused refresh is reported under the "NO_ERROR" key, so clients receive a notice
            // rather than a failure.
            AppLogger.d("loadAODInfo: catalog type isn't LOAD_AOD_CATALOG")
            sendErrorEvent("NO_ERROR", "Catalog type isn't LOAD_AOD_CATALOG")
        }
    }

    /**
     * Loads a playlist page. A blank mediaId means the playlist is played from its first item.
     */
    protected fun loadAODPlaylistCatalog(mediaId: String, mediaPathPage: String, forceUpdate: Boolean) {
        sendPreloadEvent(true)

        val currentMediaItem = getCurrentMediaItem()

        if (currentMediaItem?.id == mediaId && catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG" && !forceUpdate) {
            AppLogger.d("loadAODCatalog: The mediaId is already in catalog")
            // With a blank mediaId the duplicate branch reports the error event instead of trying
            // to play an empty id.
            if (mediaId.isNotBlank() && mediaId != getCurrentMediaItemPlayedId()) {
                CoroutineScope(Dispatchers.Main).launch {
                    playMediaItem(mediaId, 0L)
                }
            } else {
                sendErrorEvent("MEDIA_ALREADY_IN_CATALOG_ERROR", "The mediaId is already in catalog")
            }
            return
        }

        serviceScope.launch {
            catalogType = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG"

            setNotificationPlayer()

            playerEventBus.invokeEvent(CatalogChanged(CatalogType.AOD_PLAYLIST))

            // The string resource is formatted with half the screen width in pixels. Example: a
            // 1080-pixel-wide display requests 540.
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

    /**
     * Loads downloaded episodes from RaiDownloadTracker.
     */
    protected fun loadOfflineCatalog(mediaId: String, mediaPathPage: String, forceUpdate: Boolean) {
        // TV returns immediately, without even a preload event.
        if (appType == AppType.TV)
            return
        sendPreloadEvent(true)

        val currentMediaItem = getCurrentMediaItem()

        if (currentMediaItem?.id == mediaId && catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG" && !forceUpdate) {
            if (mediaId != getCurrentMediaItemPlayedId()) {
                CoroutineScope(Dispatchers.Main).launch {
                    playMediaItem(mediaId, 0L)
                }
            } else {
                sendErrorEvent("MEDIA_ALREADY_IN_CATALOG_ERROR", "The mediaId is already in catalog")
            }
            return
        }

        serviceScope.launch {
            catalogType = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG"

            setNotificationPlayer()

            playerEventBus.invokeEvent(CatalogChanged(CatalogType.OFFLINE))

            // The tracker is resolved from Koin on each call instead of being injected as a field.
            val downloadTracker = getKoin().get<RaiDownloadTracker>()

            val catalog = downloadTracker.getOfflineCatalog(mediaPathPage).map {
                it.mapToRaiPlaySoundMediaItem()
            }

            // An empty result sends the failure and stops. By this point catalogType and the bus
            // event have already switched to the offline type, while mediaSource keeps its
            // previous items.
            if (catalog.isEmpty()) {
                sendErrorEvent("ERROR_CATALOG_FAILURE", "loadOfflineCatalog: Empty offline catalog ")
                return@launch
            }

            mediaSource.loadCatalog(catalog.toMutableList())

            notifyCatalogUpdated()

            sendNextEpisodeEvent()

            sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG")

            // Playback of mediaId is handed to a main-thread coroutine after the catalog and
            // session events are out.
            CoroutineScope(Dispatchers.Main).launch(block = LoadOfflineCatalogCoroutine(
                    this@MediaPlaybackService,
                    mediaId
                ))
        }
    }

    /**
     * Loads a live channel. The type, ad context and player speed change synchronously, before the
     * coroutine fetches and plays.
     */
    internal fun loadLiveCatalog(
        mediaId: String,
        forceUpdate: Boolean,
        changeProgram: Boolean,
        cDfp: Dfp?,
        playbackPosition: Long = 0,
        timeInterval: String = ""
    ) {
        sendPreloadEvent(true)
        val currentMediaItem = getCurrentMediaItem()

        // For live, a repeated request never restarts playback; it only reports the duplicate.
        if (currentMediaItem?.id == mediaId && catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" && !forceUpdate) {
            sendErrorEvent("MEDIA_ALREADY_IN_CATALOG_ERROR", "The mediaId is already in catalog")
            return
        }

        // Live playback starts at normal speed whatever speed the previous content used.
        resetPlayerSpeed()

        catalogType = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG"

        setNotificationPlayer()

        advPlayerInfo.contextDfp = cDfp

        serviceScope.launch {
           loadLiveCatalogAndPlay(
               changeProgram, mediaId, forceUpdate, timeInterval, playbackPosition)
        }
    }

    /**
     * Handles a successful live lookup. It loads the single live item, refreshes browsers and
     * sends the info bundle with today's date and the channel contacts. It then sends has-next and
     * the program duration.
     */
    internal suspend fun liveCatalogSuccess(
        palinsestoCatalog: PalinsestoCatalog.Success,
        changeProgram: Boolean,
        timeInterval: String,
        playbackPosition: Long
    ) {
        // Update model.
        val item = palinsestoCatalog.item
        // A live catalog holds one item, loaded through the single-item overload.
        mediaSource.loadCatalog(item)

        notifyCatalogUpdated()

        //So we send custom action to inform that catalog has been loaded
        sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG", day = DateTimeUtils.getToday(), contacts = item.contacts)
        sendNextEpisodeEvent(item.hasNext)


        // Clients receive the program length in milliseconds under "DURATION".
        val duration = Bundle().also {
            it.putLong("DURATION", item.programDuration)
        }
        mediaSession.sendSessionEvent("MEDIA_LIVE_DURATION", duration)

        val firstItem = item

        // When only the program changed, catalog and events are refreshed but playback is not
        // restarted.
        if (!changeProgram) {
            CoroutineScope(Dispatchers.Main).launch {
                liveCatalogSuccessPlay(firstItem, timeInterval, playbackPosition)
            }
        }

        // Sent on every success as a completion notice.
        sendErrorEvent("NO_ERROR", "loadLiveCatalog: No error")
    }

    /**
     * Handles a loaded day schedule. It fills the catalog, sends the bundle with the requested day
     * and has-next, and updates playbackTimeInterval. Only then are browsers refreshed and
     * playback handed to the main thread.
     */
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

        notifyCatalogUpdated()



        CoroutineScope(Dispatchers.Main).launch(block = PalinsestoCatalogSuccessCoroutine(this@MediaPlaybackService, item))

    }

    /**
     * Shared completion of on-demand loads. update is false after a local load and true after
     * loadNextItem fetched a missing stream.
     */
    private fun onCompleteAodLoad(
            mediaId: String,    // id of the item
            positionToStart: Int, // position to seek
            autoplay: Boolean,
            update: Boolean = false
    ) {
        sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG")

        // A null match yields HAS_NEXT false.
        val item = mediaSource.toList().firstOrNull { it.uniqueName == mediaId }

        sendNextEpisodeEvent(item?.hasNext ?: false)

        notifyCatalogUpdated()

        // Playback runs on Dispatchers.Main inside serviceScope, so onDestroy cancels it.
        serviceScope.launch(Dispatchers.Main, block = OnCompleteAodLoadCoroutine(update, this@MediaPlaybackService, mediaId, positionToStart, autoplay))
    }

    /**
     * Handles a full on-demand catalog. It loads and saves the items, sends the bundle and
     * has-next, refreshes browsers and plays the chosen item on the main thread.
     */
    private suspend fun allAodCatalogSuccess(
        allAodCatalog: AllAodCatalog.Success,
        autoplay: Boolean
    ) {

        // Update model after checking that index is valid
        val items = allAodCatalog.items
        // Example: three items with indexItemPlay 3 would index past the end. The method returns
        // without loading anything or sending any event.
        if( items.size <= allAodCatalog.indexItemPlay) return

        mediaSource.loadCatalog(items.toMutableList())
        // Saving happens only on this path; updateCatalog does not save.
        saveAodItems(items)

        val firstItem = items[ allAodCatalog.indexItemPlay ]

        sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG")
        sendNextEpisodeEvent(allAodCatalog.nextEpisodeResponse)

        notifyCatalogUpdated()

        CoroutineScope(Dispatchers.Main).launch {
            playAllAodCatalogItem(firstItem, allAodCatalog, autoplay)
        }
    }

    /**
     * Update local [mediaSource] with the given catalog
     * */
    private suspend fun updateCatalog(
            allAodCatalog: AllAodCatalog.Success
    ) {
        // Same steps as allAodCatalogSuccess, but without saving and with a seek instead of fresh
        // playback.
        val items = allAodCatalog.items

        // Update model after checking that index is valid
        if( items.size <= allAodCatalog.indexItemPlay) return

        mediaSource.loadCatalog(items.toMutableList())
        val firstItem = items[ allAodCatalog.indexItemPlay ]

        sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG")
        sendNextEpisodeEvent(allAodCatalog.nextEpisodeResponse)

        notifyCatalogUpdated()

        CoroutineScope(Dispatchers.Main).launch {
            updateCatalogSeek(this@MediaPlaybackService, firstItem, allAodCatalog)
        }
    }

    /**
     * Handles a loaded playlist. An empty list is reported as a failure and leaves the previous
     * catalog in place.
     */
    private suspend fun playlistCatalogSuccess(catalog: PlaylistCatalog.Success, mediaId: String, idPlaylist: String) {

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
        sendBundleInfoEvent("it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG", idPlaylist = idPlaylist)

        // Example: a blank mediaId falls back to the id of the first playlist item.
        val firstItem = if(mediaId.isNotBlank()) mediaId else catalog.items.first().id

        CoroutineScope(Dispatchers.Main).launch(block = PlaylistCatalogSuccessCoroutine(this@MediaPlaybackService, firstItem))
    }


    /**
     * The catalogType parameter shadows the field. The caller's value is what reaches
     * preloadLoadCatalog, not this.catalogType.
     */
    private fun preloadSuccess(
        preload: PalinsestoCatalog.Success,
        timeInterval: String,
        catalogType: String,
        mediaPathId: String,
        cDfp: Dfp?,
        day: String,
        playbackPosition: Long
    ) {
        val preloadTrack = preload.item
        // Stored before the real catalog load starts, so navigation uses the preloaded interval.
        this.playbackTimeInterval = timeInterval
        sendNextEpisodeEvent(preloadTrack.hasNext)

        CoroutineScope(Dispatchers.Main).launch {
            mediaSession.setMetadata(preloadTrack.mapToMediaItem())
            sendPreloadEvent(false,preloadTrack)
            sendWearableData("wearable_play", preloadTrack, false, false, 0L)
        }

        // Cancelling and replacing the job means that, after rapid preloads, only the newest load
        // is attached to an active job.
        loadCatalogJob.cancel()
        loadCatalogJob = Job()

        CoroutineScope(Dispatchers.Main + loadCatalogJob).launch {
            preloadLoadCatalog(catalogType, this@MediaPlaybackService, preloadTrack, mediaPathId, cDfp, day, playbackPosition, timeInterval)
        }
    }

    /**
     * Posts the PRELOAD session event on a new Default-dispatcher coroutine. PRELOAD_END is always
     * set; title, time and image are added only when an item is given.
     */
    private fun sendPreloadEvent(preloadEnd: Boolean, preloadItem: RaiPlaySoundMediaItem?=null){
        CoroutineScope(Dispatchers.Default).launch {
            // Example: preloadEnd true stores false; preloadEnd false stores true.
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
     * Publishes the whole catalog as parallel string lists, one entry per mediaSource item in
     * catalog order, so equal indexes describe the same item.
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

        mediaSource.toList().forEach {
            uniqueNameList.add(it.uniqueName)
            // For live catalogs PATH_ID carries each item's weblink; for every other type it
            // carries pathId.
            pathIdList.add(if(audioType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") it.weblink else it.pathId)

            programPathId.add(it.programPathId)
            programName.add(it.programName)
            programType.add(it.programType)
            programId.add(it.programId)
            // Missing channel data is sent as empty strings, which keeps every list the same
            // length.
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
        // Each contact key is added only when its value is non-null. Only the live loader passes
        // contacts.
        contacts?.email?.let { bundle.putString("LIVE_EMAIL_CONTACT", it) }
        contacts?.sms?.let { bundle.putString("LIVE_SMS_CONTACT", it) }
        contacts?.whatsapp?.let { bundle.putString("LIVE_WHATSAPP_CONTACT ", it) }
        contacts?.phoneNumber?.let { bundle.putString("LIVE_PHONE_CONTACT", it) }

        mediaSession.sendSessionEvent("MEDIA_INFO_BUNDLE", bundle)
    }

    /**
     * Runs on serviceScope, so the emptying happens asynchronously.
     */
    private fun clearCatalog() {
        serviceScope.launch {
            mediaSource.loadCatalog(ArrayList<RaiPlaySoundMediaItem>())
        }
    }

    /**
     * Uses the root id stored by the last onGetRoot, so only that root is reported as changed.
     */
    private fun notifyCatalogUpdated() {
        // Browsing clients are refreshed only while the media source is in state 5
        if (mediaSource.mediaSourceState==5) {
            notifyChildrenChanged(mediaSource.rootId)
        }
    }

    /**
     * Example: null or a failed state gives false; a successful state gives true only when it has
     * a non-null next episode. Called with no argument, it always reports false.
     */
    private fun sendNextEpisodeEvent(getNextEpisode: ResourceState<NextEpisode>? = null) {
        val bundle = Bundle()
        val hasNext = getNextEpisode?.let { if(it.isSuccessful()) it.value.next != null else false} ?: false
        bundle.putBoolean("HAS_NEXT", hasNext)
        mediaSession.sendSessionEvent("MEDIA_AOD_HAS_NEXT", bundle)
    }

    /**
     * Sends the already known flag under the same event and key as the overload above.
     */
    private fun sendNextEpisodeEvent(hasNext: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("HAS_NEXT", hasNext)
        mediaSession.sendSessionEvent("MEDIA_AOD_HAS_NEXT", bundle)
    }

    /**
     * Watches the schedule for the current program change. It looks up the schedule event for the
     * item and compares its interval with the item's. On a difference it stops the seek runnable
     * and applies the change on the main thread. Otherwise it checks again after one second.
     */
    protected fun changeProgramByPalinsesto(item: RaiPlaySoundMediaItem?) {
        serviceScope.launch {
        // A null lookup result skips this block and reaches the one-second retry below.
        getItemByPalinsesto(item)?.let {
            // Example: item interval "10:00-11:00" against event interval "11:00-12:00" means the
            // program changed. Equal intervals lead to another check in 1000 ms.
            if (it.timeInterval != item?.timeInterval) {
                stopSeekRunnable()
                CoroutineScope(Dispatchers.Main).launch {
                    changeProgramByPalinsesto(item, it)
                }
            } else {
                // Retries are posted to the main looper, one per second, until a different
                // interval is found.
                Handler(Looper.getMainLooper()).postDelayed({
                    changeProgramByPalinsesto(
                        item
                    )
                }, 1000)
            }
            return@launch
        }
        Handler(Looper.getMainLooper()).postDelayed({ changeProgramByPalinsesto(item) }, 1000)
        }
    }

    companion object {
        private const val COMMAND_LOAD_AOD_CATALOG =
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG"
        /**
         * Navigation and catalog checks compare catalogType against these values.
         */
        const val COMMAND_LOAD_LIVE_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG"
        /**
         * Despite its name, it holds the offline-catalog command, the same value
         * loadOfflineCatalog assigns.
         */
        const val COMMAND_LOAD_ONDEMAND_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG"
        const val COMMAND_LOAD_PLAYLIST_AOD_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG"
        const val COMMAND_LOAD_PALINSESTO_AOD_CATALOG = "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG"
    }

    /**
     * Moves to the previous or next item. An optional index overrides the current position.
     */
    protected fun loadNextItem(next: Boolean, index: Int? = null) {
        AppLogger.w("==== load next item ==== > "+if (next) "successivo" else "precedente")
        // Offline and playlist catalogs are left untouched here, so this method does nothing for
        // them.
        if ((catalogType != COMMAND_LOAD_ONDEMAND_CATALOG) && (catalogType != COMMAND_LOAD_PLAYLIST_AOD_CATALOG)) {
            // Schedule and live catalogs navigate by program through loadNewPalinsestoAOD.
            if ((catalogType == COMMAND_LOAD_PALINSESTO_AOD_CATALOG) || (catalogType == COMMAND_LOAD_LIVE_CATALOG)) {
                loadNewPalinsestoAOD(next)
            } else {
                sendPreloadEvent(true)
                val item: RaiPlaySoundMediaItem? =
                    (index?.let { if (next) getCurrentMediaItem(index + 1) else getCurrentMediaItem(index - 1) } ?: run {
                        // Without an index, the neighbour comes from the current item's position.
                        // Example: current at position 2 and next true gives position 3. Callers
                        // treat a null result as no neighbour. Example with index 4: next gives
                        // position 5, previous gives position 3.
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
                // A neighbour was found; otherwise the fallbacks below apply.
                if (item != null) {
                    AppLogger.w("==== item to reproduce ==== " + item.title)

                    // No playable stream yet: fetch the AOD details before playing it
                    if (item.mediaUri.isBlank() || item.mediaUri == item.mediaPolisUrl) {
                        // Fetches the episode details, replaces the placeholder with the full item
                        // and appends its following episodes. It then completes the load with
                        // update true and autoplay.
                        serviceScope.launch(Dispatchers.Default) {
                            when (val aod = loadNextAod(this@MediaPlaybackService.baseContext, item.uniqueName)) {
                                is AodMediaInfo.Success -> {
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
                        // The neighbour already has a stream, so the subclass just seeks to it and
                        // has-next is refreshed from the new current item.
                        seekToNextOrPrevItem(next)
                        sendNextEpisodeEvent(getCurrentMediaItem()?.hasNext ?: false)
                    }
                } else {
                    // No previous item exists in the catalog: the previous episode is fetched from
                    // outside the catalog.
                    if (!next) {
                        AppLogger.w("===== load prev item =====")
                        val currentMediaItem = getCurrentMediaItem()
                        if (currentMediaItem != null) {
                            serviceScope.launch(Dispatchers.Default) {
                                // Only a Success changes anything; any other result is silently
                                // ignored.
                                val aod = loadPrevEpisode(this@MediaPlaybackService.baseContext, currentMediaItem)
                                if (aod is AodMediaInfo.Success) {
                                    // The catalog is emptied and then replaced by the fetched
                                    // episode list before completion.
                                    mediaSource.loadCatalog(ArrayList<RaiPlaySoundMediaItem>())
                                    mediaSource.loadCatalog(aod.nextEpisodes.toMutableList())
                                    onCompleteAodLoad(aod.item.uniqueName, aod.positionToStart, true, true)
                                }
                            }
                        }
                    } else {
                        // At the end of the catalog, clients get MEDIA_ENDED with the path id of
                        // the item at index, or of the current item when no index is given.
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

    /**
     * Loads the next episode of the item at indexPosition through loadAODinfo, forced, with the
     * stored ad context. Nothing happens when that item has no next reference.
     */
    protected fun loadNextAOD(indexPosition: Int,
                              mediaImage: String,
                              mediaParentId: String,
                              mediaParentPathId: String,
                              mediaParentName: String,
                              mediaParentType: String) {
        // Schedule and live catalogs always move forward by program.
        if ((catalogType == COMMAND_LOAD_PALINSESTO_AOD_CATALOG)||(catalogType==COMMAND_LOAD_LIVE_CATALOG)) {
            loadNewPalinsestoAOD(true)
        } else {
            getCurrentMediaItem(indexPosition)?.also { fromMediaMetadata ->
                fromMediaMetadata.nextAods?.next?.apply {
                    loadAODinfo(this.uniqueName, this.pathId, mediaImage, mediaParentId, mediaParentPathId, mediaParentName, mediaParentType, true, advPlayerInfo.contextDfp)
                }
            }
        }
    }

    /**
     * Loads the next or previous episode of the current item. When that reference is missing,
     * nextPrevItem supplies the ids. When both are absent, nothing happens.
     */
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
            // Inside this block, next is rebound to the chosen neighbour reference, so the lines
            // below test that reference rather than the Boolean.
            getCurrentMediaItem()?.nextAods.let { nextEpisode ->
                val next = if (next) nextEpisode?.next else nextEpisode?.prev
                // Example: previous requested, no previous reference, nextPrevItem given.
                // nextPrevItem's uniqueName and pathId are used.
                if (next != null || nextPrevItem != null) {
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

  /**
   * Moves along the schedule from the current item. The navigation result decides between a live
   * seek, a preload of the on-air program, an on-demand seek or an error event.
   */
  protected fun loadNewPalinsestoAOD(next: Boolean) {
    val metadata = getCurrentMediaItem()
    serviceScope.launch {
      // The current item is captured before launching, so the lookup uses the item that was
      // current when navigation was requested.
      val nextPalinsestoAOD = getNextPalinsestoAods(metadata, next, playbackTimeInterval, isCastState())
      if (nextPalinsestoAOD is NavigateOnPalinsesto.LiveSeek) {

        // The new event's start time is converted into a live progress position, and the target is
        // then preloaded at that position on the main thread.
        val seekPosition =
          DateTimeUtils.getProgressForLive(DateTimeUtils.dateToMillis(nextPalinsestoAOD.newEvent.startDate))

        CoroutineScope(Dispatchers.Main).launch {
          preLoadNewPalinsestoAod(seekPosition, nextPalinsestoAOD)
        }
      } else if (nextPalinsestoAOD is NavigateOnPalinsesto.NextItemNotAvailable) {
        // No next program is available, so playback goes to the live program currently on air.
        if (next) {
          computeLiveStartFromPreviousProgram(nextPalinsestoAOD.events, metadata)
        } else {
          changePalinsestoDay()
        }
      } else if (nextPalinsestoAOD is NavigateOnPalinsesto.AodSeek) {
        // Playback of an on-demand schedule entry is delegated to the main-thread coroutine with
        // the navigation result and the item captured earlier.
        CoroutineScope(Dispatchers.Main).launch(block = LoadNewPalinsestoAodCoroutine(nextPalinsestoAOD, this@MediaPlaybackService, metadata))
      } else if (nextPalinsestoAOD is NavigateOnPalinsesto.Error) {
        // All navigation errors share this key, whatever the underlying cause.
        sendErrorEvent(
          "ERROR_CATALOG_FAILURE",
          "loadNewPalinsestoAOD: Failed to execute  GetPalinsestoByDay"
        )
      }
    }
  }

  /**
   * The error key itself becomes the session event name, with the text under ERROR_MESSAGE.
   * Callers also use "NO_ERROR" this way to send success notices.
   */
  fun sendErrorEvent(key: String, message: String) {
    val resultsBundle = Bundle()
    resultsBundle.putString("ERROR_MESSAGE", message)
    mediaSession.sendSessionEvent(key, resultsBundle)
    AppLogger.e("$key - $message")
  }

  /**
   * Preloads the live channel, starting from the beginning of the program on air now. It uses the
   * channel name as media id, an empty path, today's date and the on-air event's interval.
   */
  private fun computeLiveStartFromPreviousProgram(
    events: List<Events>,
    currentItem: RaiPlaySoundMediaItem?
  ) {
    // find the event currently on air in the guide and start the live from its start time
    val liveItem =
      events.firstOrNull {
        // The first event whose window contains the current time is the one used.
        DateTimeUtils.getTimeNow(it.startDate, it.endDate) == DateTimeUtils.TimeType.CURRENT
      }
    // The live progress is computed from that event's start time, which becomes the preload's
    // playback position.
    val playbackPositionMs = DateTimeUtils.getProgressForLive(DateTimeUtils.dateToMillis(liveItem?.startDate))
    CoroutineScope(Dispatchers.Main).launch {
      preLoadItem(
        "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG",
        currentItem?.channel?.name ?: "",
        "",
        advPlayerInfo.contextDfp,
        DateTimeUtils.getToday(),
        playbackPositionMs,
        liveItem?.timeInterval?:""
      )
    }
  }

  /**
   * Example: a countdown tick with 90,000 ms left sends 90000. A value of -1 marks episode-end
   * mode, and 0 marks an ended timer.
   */
  fun sleepTimerTickTask(remainingTimeMS: Long) {
    val bundle = Bundle()
    bundle.putLong("SLEEP_TIMER_REMAINING_TIME", remainingTimeMS)
    mediaSession.sendSessionEvent("SLEEP_TIMER_TICK", bundle)
  }

  /**
   * Pauses first, then reports zero remaining time and the end event, so clients reset their timer
   * display.
   */
  internal fun sleepTimerFinishTask() {
    pause()

    val bundle = Bundle()
    bundle.putLong("SLEEP_TIMER_REMAINING_TIME", 0L)
    mediaSession.sendSessionEvent("SLEEP_TIMER_TICK", bundle)
    mediaSession.sendSessionEvent("SLEEP_TIMER_ENDED", Bundle.EMPTY)

    episodeEndSleepTimer = false
  }

  /**
   * Any running timer is stopped before a new mode is chosen.
   */
  protected fun startSleepTimer(sleepTimerType: String) {
    sleepTimer.stop()
    episodeEndSleepTimer = false

    // Episode-end mode starts no countdown. It only raises the flag and sends -1, leaving the stop
    // to code that reads the flag.
    if (sleepTimerType == "SLEEP_TIMER_EPISODE_END") {
      val bundle = Bundle()
      bundle.putLong("SLEEP_TIMER_REMAINING_TIME", -1L)
      mediaSession.sendSessionEvent("SLEEP_TIMER_TICK", bundle)
      episodeEndSleepTimer = true
    } else {
      sleepTimer.start(sleepTimerType)
    }
  }

  /**
   * Stops both modes and reports zero remaining time and the end event, the same way a finished
   * timer does.
   */
  protected fun stopSleepTimer() {
    sleepTimer.stop()
    episodeEndSleepTimer = false

    val bundle = Bundle()
    bundle.putLong("SLEEP_TIMER_REMAINING_TIME", 0L)
    mediaSession.sendSessionEvent("SLEEP_TIMER_TICK", bundle)
    mediaSession.sendSessionEvent("SLEEP_TIMER_ENDED", Bundle.EMPTY)
  }

  /**
   * The logged user is read synchronously on the calling thread. A failed lookup becomes null, and
   * the overload sends the analytics event on the main thread.
   */
  protected fun sendMediaEvent(action: MediaAction, mediaItem: RaiPlaySoundMediaItem? = null) {
    // get info for eventManager
    val user: ResourceState<User?> = getUserLogged.execute(Unit)
    val userLogged: User? = if (user.isSuccessful()) user.value else null
    CoroutineScope(Dispatchers.Main).launch {
      sendMediaEvent(mediaItem, this@MediaPlaybackService, action, userLogged)
    }
  }

  /**
   * Sends a player error to analytics with the current item's path, URI and inferred content type.
   */
  protected fun trackErrorEvent(
    errorMessage: String,
    errorStack: String,
    errorType: String,
    pageName: String
  ) {
    // Resolved on the calling thread before switching to Main, where the current item is read.
    val user: ResourceState<User?> = getUserLogged.execute(Unit)
    val userLogged: User? =
      if (user.isSuccessful()) user.value else null

    CoroutineScope(Dispatchers.Main).launch {
      val currentItem = getCurrentMediaItem()
      val userLoggedInfo: UserInfo? = userLogged?.mapUserInfo()
      // On MOBILE in car mode, a copy of the device information with model "Android Auto" is sent;
      // the injected instance is left unchanged.
      eventManager.send(
        ErrorEvent(
          type = ErrorType.PLAYER_ERROR,
          userInfo = userLoggedInfo,
          deviceInformation = if(appType == AppType.MOBILE && isCarMode) deviceInformation.copy(
            model = "Android Auto"
          ) else deviceInformation,
          errorMessage = errorMessage,
          errorStack = errorStack,
          errorType = errorType,
          pathId = currentItem?.pathId ?: "",
          mediaUrl = currentItem?.mediaUri ?: "",
          mediaType = inferContentType(currentItem?.mediaUri ?: ""),
          pageName = pageName,
          appId = ""
        )
      )
    }
  }

  /**
   * Called in order to send wearable data to the wearable
   *
   * @param command   Command to send to the wearable
   * @param item      Metadata complete [RaiPlaySoundMediaItem], sent as json
   * @param isPlaying True if it's playing
   * @param isInLive  True if it's in live
   * @param progress  Progress
   */
  protected fun sendWearableData(
    command: String,
    item: RaiPlaySoundMediaItem?,
    isPlaying: Boolean,
    isInLive: Boolean,
    progress: Long
  ) {
    // Wear OS data is sent only from MOBILE builds.
    if (appType == AppType.MOBILE) {
      val gson = Gson()
      // Gson serializes the whole item as JSON. A null item produces the JSON text "null".
      val json = gson.toJson(item, RaiPlaySoundMediaItem::class.java)
      AppLogger.d("COMMAND: $command")

      // Every send uses the same data path. Each send overwrites the previous data item at that
      // path.
      val dataMapRequest = PutDataMapRequest.create("/wear-data-received")
      dataMapRequest.dataMap.putString("wear_command", command)
      dataMapRequest.dataMap.putString("wear_media_item", json)
      dataMapRequest.dataMap.putBoolean("wear_is_in_live", isInLive)
      dataMapRequest.dataMap.putBoolean("wear_is_playing", isPlaying)
      dataMapRequest.dataMap.putBoolean("wear_is_adv_playing", advPlayerInfo.isAdPlaying)
      // The media type is derived from catalogType, not from the item.
      dataMapRequest.dataMap.putString(
        "wear_media_type",
        if (catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG") "live" else "aod"
      )
      dataMapRequest.dataMap.putLong("wear_progress", progress)

      val putDataRequest = dataMapRequest.asPutDataRequest()
      // Marked urgent so the data layer delivers it without batching delay.
      putDataRequest.setUrgent()
      val putDataTask = Wearable.getDataClient(this).putDataItem(putDataRequest)

      // Only success is observed, and it only logs.
      putDataTask.addOnSuccessListener { dataItem ->
        SendWearableDataLogger(dataItem)
      }
    }
  }

  /**
   * This method is used to know if the live is AllDay
   */
  protected fun isAllDayLive(duration: Long?): Boolean {
    // toHours truncates. Example: 86,400,000 ms gives 24 and returns true on TV; 24 h 59 min also
    // gives 24; 25 hours gives false. A null duration gives 0.
    val lengthInHours = TimeUnit.MILLISECONDS.toHours(duration?:0L)
    return  lengthInHours == 24L && appType == AppType.TV
  }

  /**
   * Releases the IMA ads manager and notifies the session that no ad is playing.
   */
  protected fun releaseAds() {
    // Tears down the ads manager, then tells clients that no ad is playing.
    imaService.destroyAdsManager()
    val bundle = Bundle()
    bundle.putBoolean("MEDIA_IS_ADV_PLAYING", false)
    mediaSession.sendSessionEvent("MEDIA_ADV_STATE_CHANGED", bundle)
  }


    /**
     * Palinsesto, live and playlist catalogs go through this delegate. Local AOD storage and
     * navigation go through the AOD delegate below.
     * Each service instance constructs its own catalog delegates, so catalog state is not shared
     * between instances.
     */
    private val catalogDelegate = GetCatalogDelegate()
    /**
     * getInfoAod, getAllAodCatalog, getPreloadItem and getItemByPalinsesto also go through
     * catalogDelegate. Each override forwards its arguments unchanged.
     */
    private val aodCatalogDelegate = GetCatalogAodDelegate()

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
        placeHolderCatalog: MutableList<RaiPlaySoundMediaItem>,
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

    /**
     * Local seeks, local item loading, next and previous episode fetches, item saving and ad URL
     * checks are forwarded unchanged to aodCatalogDelegate.
     */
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

    override suspend fun loadNextAod(context: Context, mediaId: String): AodMediaInfo {
        return aodCatalogDelegate.loadNextAod(context, mediaId)
    }

    override suspend fun loadPrevEpisode(context: Context, mediaItem: RaiPlaySoundMediaItem): AodMediaInfo {
        return aodCatalogDelegate.loadPrevEpisode(context, mediaItem)
    }

    override suspend fun saveAodItems(items: List<RaiPlaySoundMediaItem>) {
        return aodCatalogDelegate.saveAodItems(items)
    }

    override fun checkAdvUrl(advUrl: String): String {
        return aodCatalogDelegate.checkAdvUrl(advUrl)
    }

    /**
     * Called first in onCreate, before the session exists.
     */
    abstract fun initializePlayer()

    /**
     * Called in onDestroy, after the session is released and the receiver unregistered.
     */
    abstract fun releasePlayer()

    /**
     * Called in onCreate once mediaSession and its token are set.
     */
    abstract fun initializeMediaSessionConnector()

    abstract fun goToLive()

    /**
     * Read by the process lifecycle observer to choose between PLAY and PAUSE.
     */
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

    /**
     * Loaders call it from Dispatchers.Main coroutines. Example: replaying an item that is already
     * in the catalog passes position 0.
     */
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


    /**
     * The notification manager's lambda calls it with every argument left null.
     */
    abstract fun getRaiPlayerNotificationInfo(
        title: String? = null,
        subtitle: String? = null,
        image: String? = null,
        catalogType: String? = null
    ): RaiPlayerNotificationInfo

    abstract fun setNotificationPlayer()

    abstract fun hideNotification()

    /**
     * Duplicate checks compare its id with the requested mediaId. The indexed overload below is
     * used for neighbours and callers handle null.
     */
    abstract fun getCurrentMediaItem(): RaiPlaySoundMediaItem?

    abstract fun getCurrentMediaItem(index: Int): RaiPlaySoundMediaItem?

    abstract fun stopSeekRunnable(restart: Boolean = true)

    /**
     * The index overload is passed index±1 by loadNextItem. preLoadItem calls stopSeekRunnable
     * with false, changeProgramByPalinsesto with the default true.
     */
    abstract fun updateMediaItemsAndSeek(mediaId: String, playbackPosition: Long, playAdv: Boolean)

    abstract fun changeTrack(mediaId: String)

    /**
     * loadNextItem calls seekToNextOrPrevItem only after the neighbour has a stream. It then
     * refreshes has-next from the new current item.
     */
    abstract fun seekToNextOrPrevItem(next: Boolean)

    /**
     * Gates the position-based neighbour lookup in loadNextItem when no index is given.
     */
    abstract fun hasNextOrPrevMediaItem(next: Boolean): Boolean

    /**
     * Compared with the requested id to tell "already playing" apart from "loaded but not
     * playing".
     */
    abstract fun getCurrentMediaItemPlayedId(): String?


    abstract fun restartLive()
    /**
     * The rewind and fast-forward defaults come from MediaPlaybackConstants and are used by the
     * broadcast commands.
     */
    abstract fun rewind(increment: Long = MediaPlaybackConstants.REWIND_INCREMENT)

    abstract fun fastForward(increment: Long = MediaPlaybackConstants.FAST_FORWARD_INCREMENT)

    abstract fun rewindLive(increment: Long = MediaPlaybackConstants.REWIND_INCREMENT)

    abstract fun fastForwardLive(increment: Long = MediaPlaybackConstants.FAST_FORWARD_INCREMENT)

    /**
     * Moves the service in and out of the foreground as the player notification appears and
     * disappears.
     */
    private inner class PlayerNotificationListener : PlayerNotificationManager.NotificationListener {
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            // Below API 31 a cancelled notification also takes the service out of the foreground.
            if (Build.VERSION.SDK_INT < 31) {
                stopForeground(true)
                isForegroundService = false
            }
            // A user dismissal hides the notification and stops the service.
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
            // Promotes the service only for an ongoing notification and only once, guarded by
            // isForegroundService.
            if (ongoing && !isForegroundService) {
                // Starts the service class chosen from the active player setting, using an empty
                // name when the configuration has none. startForeground then follows immediately,
                // as startForegroundService requires.
                ContextCompat.startForegroundService(
                    applicationContext, Intent(
                        applicationContext,
                        MediaPlaybackServiceSelector.getMediaPlayBackServiceClass(commonConfiguration?.getActivePlayer() ?: "")
                    )
                )
                startForeground(notificationId, notification)
                isForegroundService = true
            }
        }
    }

    /**
     * Bridge handed to ImaService. It gives the ad service this service's play, pause, position,
     * duration and volume, and keeps advPlayerInfo and clients informed of ad progress.
     */
    inner class SharedAudioPlayer() {

        /**
         * Posted after the skip offset. It flips the ad to skippable and resends the full ad state
         * with skippable true.
         */
        private val advSkippableRunnable = Runnable {
            advPlayerInfo.isAdSkippable = true
            val out = Bundle()
            out.putBoolean("MEDIA_IS_ADV_PLAYING", true)
            out.putInt("MEDIA_ADV_POSITION", advPlayerInfo.adPos)
            out.putInt("MEDIA_TOTAL_ADS", advPlayerInfo.totAds)
            out.putInt("MEDIA_ADV_DURATION", advPlayerInfo.adDuration.toInt())
            out.putBoolean("MEDIA_ADV_IS_SKIPPABLE", true)
            mediaSession.sendSessionEvent("MEDIA_ADV_STATE_CHANGED", out)

        }

        /**
         * Posted on the subclass-provided handler with a delay in milliseconds.
         */
        private fun startAdvSkippableRunnable(skipTimeOffset: Long) {
            handler.postDelayed(advSkippableRunnable, skipTimeOffset)
        }

        /**
         * Removes a pending skippable callback, so a new ad never inherits the previous ad's
         * timer.
         */
        private fun destroyAdvSkippableRunnable() {
            handler.removeCallbacks(advSkippableRunnable)
        }

        /**
         * Called when an ad takes over: marks the ad playing, updates content information, pauses
         * content and tells the wearable.
         */
        fun claim() {
            advPlayerInfo.isAdPlaying = true
            updateContentInformation()
            pause()
            sendWearableData("wearable_play", getCurrentMediaItem(), true, false, 0)
        }

        /**
         * Records the ad's position and length, reports its state, schedules skippability, and
         * sends analytics classified by the content position.
         */
        fun notifyAdStarted(
            adPosition: Int,
            totalAds: Int,
            advDuration: Double,
            isSkippable: Boolean,
            skipTimeOffset: Double
        ) {
            advPlayerInfo.adPos = adPosition
            // Durations arrive in seconds. Example: 15.5 becomes 15500 ms.
            advPlayerInfo.adDuration = (1000 * advDuration).toLong()
            advPlayerInfo.totAds = totalAds
            advPlayerInfo.isAdSkippable = false
            val out = Bundle()
            out.putBoolean("MEDIA_IS_ADV_PLAYING", true)
            out.putInt("MEDIA_ADV_POSITION", adPosition)
            out.putInt("MEDIA_TOTAL_ADS", totalAds)
            out.putInt("MEDIA_ADV_DURATION", (1000 * advDuration).toInt())
            // On TV the skippable flag is sent at once; elsewhere it arrives later through
            // advSkippableRunnable.
            if (appType == AppType.TV) out.putBoolean(
                "MEDIA_ADV_IS_SKIPPABLE", isSkippable
            )
            mediaSession.sendSessionEvent("MEDIA_ADV_STATE_CHANGED", out)
            destroyAdvSkippableRunnable()
            // Outside TV, a skippable ad becomes skippable after its offset
            if (appType != AppType.TV && isSkippable && skipTimeOffset > 0 && skipTimeOffset < advDuration)
                // The offset is truncated to whole seconds before scaling. Example: offset 5.8 s
                // on a 30 s ad becomes 5000 ms.
                startAdvSkippableRunnable(skipTimeOffset.toLong() * 1000)

            // Example: content position 1500 ms gives PREROLL. Position 599,000 in a 600,000 ms
            // item gives POSTROLL (more than 598,000). Anything in between gives MIDROLL.
            val event: MediaAction = if (playerContentPosition() < 2000) MediaAction.PREROLL
            else if (playerContentPosition() > playerContentDuration() - 2000) MediaAction.POSTROLL
            else MediaAction.MIDROLL
            sendMediaEvent(event)
            sendWearableData("wearable_play", getCurrentMediaItem(), true, false, 0)
        }

        /**
         * Ends ad mode. It resets ad info, tells clients no ad is playing, updates the wearable
         * with the live flag taken from catalogType, and lets the subclass resume content.
         */
        fun release() {
            advPlayerInfo.reset()
            val out = Bundle()
            out.putBoolean("MEDIA_IS_ADV_PLAYING", false)
            mediaSession.sendSessionEvent("MEDIA_ADV_STATE_CHANGED", out)
            sendWearableData("wearable_play", getCurrentMediaItem(), true, catalogType == "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG", 0)
            resumeContentAfterAdv()
        }

        /**
         * The play, pause and query methods below forward unchanged to the subclass player
         * methods, so ads play through the same player as the content.
         */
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
