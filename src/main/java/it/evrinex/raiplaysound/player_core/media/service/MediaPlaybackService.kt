package it.evrinex.raiplaysound.player_core.media.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.model.DeviceInformation
import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetUserLogged
import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.PlayerUtilsInterface
import it.evrinex.raiplaysound.core.utils.ext.AppType
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.event_bus.PlayerEventBus
import it.evrinex.raiplaysound.player_core.infrastructure.domain.usecases.IsUserLogged
import it.evrinex.raiplaysound.player_core.media.service.adv.ImaService
import it.evrinex.raiplaysound.player_core.media.service.library.MediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.StandardMediaSource
import it.evrinex.raiplaysound.player_core.media.service.library.model.AdvPlayerInfo
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalog
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogAod
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogAodDelegate
import it.evrinex.raiplaysound.player_core.media.service.load_catalog.GetCatalogDelegate
import it.evrinex.raiplaysound.player_core.media.service.notification.RaiPlayerNotificationManager
import it.evrinex.raiplaysound.player_core.media.service.service_auto.ICarUtility
import it.evrinex.raiplaysound.player_core.media.utils.SleepTimer
import it.evrinex.raiplaysound.rai_websocket.manager.RaiWebSocketManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

/**
 * Each service instance constructs its own catalog delegates, so catalog state is not shared
 * between instances.
 */
abstract class MediaPlaybackService :
        MediaBrowserServiceCompat(),
        MessageClient.OnMessageReceivedListener,
        DataClient.OnDataChangedListener,
        GetCatalog by GetCatalogDelegate(),
        GetCatalogAod by GetCatalogAodDelegate() {

    protected lateinit var mediaSession: MediaSessionCompat

    internal var playbackTimeInterval: String = ""

    var catalogType = ""
        protected set

    /**
     * Koin's inject() is lazy, so each dependency is resolved on first use rather than at
     * construction.
     */
    protected val commonConfiguration: CommonConfiguration by inject()

    /**
     * The "APP_TYPE" qualifier must match the name used in the Koin definition, or resolution
     * fails on first access.
     */
    protected val appType: AppType by inject(named("APP_TYPE"))

    protected val playerUtilsInterface: PlayerUtilsInterface by inject()

    protected val advPlayerInfo = AdvPlayerInfo()

    // Dispatches the session commands received through the "ACTION_TYPE" extra
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extras bundle or missing "ACTION_TYPE" key becomes "", which matches no
            // command and is logged as an unknown action.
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
                    // The car-mode decision uses the flag last set by onCarConnectionUpdated, so
                    // it reflects only the most recent connection status.
                    if (isCarMode){
                        val currentMediaItem = getCurrentMediaItem()
                        // Any null field of the current item, or a null item, is passed as ""
                        // instead of aborting the skip.
                        loadNewAOD(true, currentMediaItem?.displayImageUrl ?:"", currentMediaItem?.programId ?:"", currentMediaItem?.programPathId ?:"", currentMediaItem?.programName ?:"", currentMediaItem?.programType ?:"")
                    }
                    else loadNextItem(true)
                }
                "it.evrinex.raiplaysound.playback.session.COMMAND.COMMAND_SKIP_ADV" -> {
                    // imaService is lateinit, so this command requires it to be assigned first;
                    // otherwise Kotlin throws UninitializedPropertyAccessException.
                    imaService.notifyEnded()
                }
                else -> AppLogger.e("MediaPlaybackService broadcastReceiver error: Unknown action")
            }
        }
    }

    protected lateinit var handler: Handler

    protected lateinit var imaService: ImaService
    private var raiPlayerNotificationManager: RaiPlayerNotificationManager? = null
    private var preloadState = false
    private var episodeEndSleepTimer = false
    protected var isForegroundService = false
    protected var isCarMode = false

    /**
     * Both sleep-timer callbacks hold a reference to this service.
     */
    private var sleepTimer: SleepTimer =
            SleepTimer(
                    SleepTimerTick(this@MediaPlaybackService),
                    SleepTimerEnd(this@MediaPlaybackService)
            )
    /**
     * This starts as a live Job rather than lateinit, so it can be cancelled or replaced before
     * any catalog load has run.
     */
    private var loadCatalogJob: CompletableJob = Job()

    private val serviceJob = SupervisorJob()
    /**
     * Because of the SupervisorJob, a failing child coroutine does not cancel the scope or its
     * siblings. Work runs off the main thread on Dispatchers.Default.
     */
    protected val serviceScope: CoroutineScope = CoroutineScope(Dispatchers.Default + serviceJob)

    /** The unit to produce the events */
    internal val eventManager: EventManager by inject()
    protected val playerEventBus: PlayerEventBus by inject()

    private val raiWebSocketManager: RaiWebSocketManager by inject()
    protected val isUserLogged: IsUserLogged by inject()
    private val getUserLogged: GetUserLogged by inject()
    private val carUtility: ICarUtility by inject()
    private val deviceInformation: DeviceInformation by inject()

    /**
     * Defaults to StandardMediaSource until a subclass assigns another source.
     */
    var mediaSource: MediaSource = StandardMediaSource()
        protected set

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

    internal fun onCarConnectionUpdated(status: Int) {
        // Each update replaces the flag entirely; it is not combined with the earlier state.
        isCarMode = carUtility.isAndroidAuto(status)
    }
}
