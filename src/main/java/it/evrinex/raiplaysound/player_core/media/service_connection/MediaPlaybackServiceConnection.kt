package it.evrinex.raiplaysound.player_core.media.service_connection

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.MutableLiveData

import it.evrinex.raiplaysound.core.logger.AppLogger
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.player_core.infrastructure.domain.model.service_error.ServiceError
import it.evrinex.raiplaysound.player_core.media.service.adv.AdvInfo
import it.evrinex.raiplaysound.player_core.media.utils.constants.MediaPlaybackConstants
import it.evrinex.raiplaysound.player_core.media.utils.service_selector.MediaPlaybackServiceSelector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Class that manage connection to MediaPlaybackService
 * Contains all LiveData updated inside MediaPlayer to act as remote from
 * core player UI. (view and viewmodel)
 */
class MediaPlaybackServiceConnection(
    context: Context,
    commonConfiguration: CommonConfiguration?,
) {

    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback()
    private val mediaBrowser: MediaBrowserCompat

    private lateinit var mediaController: MediaControllerCompat
    private var mediaControllerCallback: MediaControllerCallback? = null

    /**
     * Throws UninitializedPropertyAccessException if read before onConnected has built
     * mediaController.
     */
    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls


    /***************** LiveData for Ui side ********************/
    //Service connection status
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }
    // playback status, led by MediaService
    // related to active player logic (play start stop pause skip buffer etc..)
    val playbackState = MutableLiveData<PlaybackStateCompat>().apply {
        postValue(EMPTY_PLAYBACK_STATE)
    }

    // Updated mediametadata for current media led by MediaService
    // should be observed to refresh player data and properties like poster or artist
    val nowPlaying = MutableLiveData<MediaMetadataCompat>().apply {
        postValue(NOTHING_PLAYING)
    }

    /**
     * The "NO_ERROR" code marks the absence of a service error until the first error event
     * arrives.
     */
    val serviceError = MutableLiveData<ServiceError>().apply {
        postValue(ServiceError("NO_ERROR", ""))
    }

    // Tells whether the media is in live state, needed to update UI
    val mediaIsInLiveState = MutableLiveData<Boolean>()

    // Duration of the live media, needed to update UI for live
    val mediaLiveDuration = MutableLiveData<Long>().apply { postValue(-1L) }

    /**
     * Starts empty so the first catalog-load command always differs and is posted.
     */
    val changeCatalogLiveData = MutableLiveData<String>().apply { postValue("") }

    // Last catalog command posted to changeCatalogLiveData
    private var lastCatalogCommand: String = ""

    //position pushed from player via MediaPlaybackService
    val currentPosition = MutableLiveData<Long>().apply { postValue(-1L) }

    //position timestamp pushed from player via MediaPlaybackService
    val currentPositionTS = MutableLiveData<Long>().apply { postValue(-1L) }

    //buffered position pushed from player via MediaPlaybackService
    val bufferedPosition = MutableLiveData<Long>().apply { postValue(-1L) }

    //live position pushed from player via MediaPlaybackService
    val livePosition = MutableLiveData<Long>().apply { postValue(-1L) }

    //push info on next episodes inside playlist directly from MediaPlaybackService
    val mediaAODHasNext = MutableLiveData<Boolean>().apply {
        postValue(false)
    }

    //push info on next episodes inside playlist directly from MediaPlaybackService
    val mediaAODPlaylistHasNext = MutableLiveData<Boolean>().apply {
        postValue(false)
    }


    //push info on adv playback state directly from MediaPlaybackService
    val mediaIsAdvPlaying = MutableLiveData<AdvInfo>()

    //push info on casting state directly from MediaPlaybackService
    val mediaIsCasting = MutableLiveData<Boolean>()

    //push media info bundle from MediaPlaybackService
    val mediaInfoBundle = MutableLiveData<Bundle>()

    //push info on player speed
    val playerSpeed = MutableLiveData<String>().apply { postValue("1f") }

    //push info on repeat mode
    val repeatMode = MutableLiveData<Boolean>().apply { postValue(false) }

    //push info on sleeptimer type from MediaService
    val sleepTimerType = MutableLiveData<String>().apply { postValue("SLEEP_TIMER_OFF") }

    //push info on sleeptimer remaining time from Service
    val sleepTimerRemainingTime = MutableLiveData<Long>().apply { postValue(0L) }

    //push info on player analytic tracking
    val analyticsTracking = MutableLiveData<Bundle>().apply { postValue(Bundle()) }

    //push info for preloading media in queue
    val preload = MutableLiveData<Bundle>()

    //event
    val mediaAODEnded = MutableSharedFlow<Bundle>()


    private val context: Context

    //indicate latest controller command
    public var playerType: String = ""

    /**
     * connect() is asynchronous. The controller and transportControls are usable only after
     * onConnected runs.
     */
    init {
        // Needed in order to get access to context in order to manage MediaBrowser
        // and MediaSession to enable and control Android media controls
        this.context = context
        // Select the playback service of the active player
        var activePlayerType = commonConfiguration?.getActivePlayer() ?: ""

        //Connect to mediaservice to control playback
        mediaBrowser = MediaBrowserCompat(
            context,
            ComponentName(
                context,
                MediaPlaybackServiceSelector.getMediaPlayBackServiceClass(activePlayerType)
            ),
            mediaBrowserConnectionCallback,
            Bundle().apply { putBoolean("Mobile", true) }
        ).apply { connect() }


    }

    /************************************************************
     ********************* Public methods ***********************
     ***********************************************************/

    //player controller methods from ui side
    fun subscribe(subscriber: MediaBrowserCompat.SubscriptionCallback) {
        // Subscribe on the browser root
        mediaBrowser.subscribe(mediaBrowser.root, subscriber)
    }

    /**
     * MediaBrowserCompat.getRoot throws IllegalStateException when not connected, so subscribe and
     * unsubscribe are valid only while connected.
     */
    fun unsubscribe(subscriber: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(mediaBrowser.root, subscriber)
    }

    fun sendCustomCommand(command: String, extras: Bundle?) {
        // Only the five catalog-load commands change playerType. Any other command leaves it
        // holding the last catalog command sent.
        playerType = when (command) {
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_PALINSESTO_AOD_CATALOG",
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_CATALOG",
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_OFFLINE_CATALOG",
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_AOD_PLAYLIST_CATALOG",
            "it.evrinex.raiplaysound.playback.session.COMMAND.LOAD_LIVE_CATALOG" -> {
                // Compares against the last posted value, so re-sending the current catalog
                // command does not notify observers again.
                if (lastCatalogCommand != command) {
                    lastCatalogCommand = command
                    changeCatalogLiveData.postValue(command)
                }
                command
            }
            else -> playerType
        }
        // Needs the controller from onConnected, so calling this before the first successful
        // connection throws.
        mediaController.sendCommand(command, extras, null)
    }

    /****************************************************
     ****************** Callbacks connection ************
     * **************************************************/

    /**
     * Callback for mediaBrowser connection
     */
    private inner class MediaBrowserConnectionCallback() :
        MediaBrowserCompat.ConnectionCallback() {

        /**
         * Invoked after [MediaBrowserCompat.connect] when the request has successfully
         * completed.
         */
        override fun onConnected() {
            super.onConnected()

            //Check if I'm initializing or reconnecting
            if (isConnected.value != true) {

                //Register callbacks
                mediaControllerCallback = MediaControllerCallback()
                // Built only when not already marked connected. A reconnect seen while isConnected
                // is still true keeps the existing controller and its callback.
                mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                    registerCallback(mediaControllerCallback!!)
                }
            }

            // Posted on every successful connection, including reconnects that reuse the existing
            // controller.
            isConnected.postValue(true)
            AppLogger.d("MediaBrowserConnectionCallback: Connection SUCCESSFUL")

        }

        /**
         * Invoked when the client is disconnected from the media browser.
         */
        override fun onConnectionSuspended() {
            super.onConnectionSuspended()

            isConnected.postValue(false)

            // The callback is unregistered from mediaController and the reference is cleared.
            mediaControllerCallback?.let { mediaController.unregisterCallback(it) }
            mediaControllerCallback = null
            AppLogger.d("MediaBrowserConnectionCallback: Connection SUSPENDED")

        }

        /**
         * Invoked when the connection to the media browser failed.
         */
        override fun onConnectionFailed() {
            super.onConnectionFailed()

            isConnected.postValue(false)
            mediaControllerCallback = null
            AppLogger.e("MediaBrowserConnectionCallback: Connection FAILED")
        }
    }

    //Listen for changes in mediaBrowser status and mediaSession status messages

    inner class MediaControllerCallback : MediaControllerCompat.Callback() {


        override fun onSessionDestroyed() {
            super.onSessionDestroyed()
            // A destroyed session is handled like a suspended connection: isConnected goes false
            // and the callback reference is dropped.
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }


        /***
         * PlaybackState = Service LiveData used to expose UI information about playing status media
         *
         */
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            // Maps a null state to EMPTY_PLAYBACK_STATE so observers never receive null.
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        /**
         * NowPlaying UI data to be observed for updates and listen to change from
         * player
         */
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)
            // Metadata without a media id, including null metadata, is replaced by
            // NOTHING_PLAYING. That gives observers a single no-media marker.
            nowPlaying.postValue(
                if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) {
                    NOTHING_PLAYING
                } else {
                    metadata
                }
            )
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            var errorMessage = extras?.getString("ERROR_MESSAGE") ?: ""
            // Errors are checked first, so an event listed in both lists is reported as a
            // ServiceError and never reaches the player-information branch.
            if (MediaPlaybackConstants.serviceErrorList.contains(event)) {
                serviceError.postValue(ServiceError(event ?: "", errorMessage))
            }
            else if (MediaPlaybackConstants.playerInformationList.contains(event)) {
                when (event) {
                    "ANALYTICS_INFO" -> {
                        // Unlike every other branch, this sets the value synchronously, so it
                        // needs to run on the main thread. Observers get the update before this
                        // method returns.
                        analyticsTracking.value = extras
                    }
                    "MEDIA_AOD_HAS_NEXT" -> {
                        mediaAODHasNext.postValue(
                            extras?.getBoolean("HAS_NEXT") ?: false
                        )
                    }
                    "MEDIA_AOD_PLAYLIST_HAS_NEXT" -> {
                        mediaAODPlaylistHasNext.postValue(
                            extras?.getBoolean("HAS_NEXT") ?: false
                        )
                    }
                    "MEDIA_CURRENT_POSITION" -> {
                        // Bundle.getLong returns 0 for a missing key, so -1 is posted only when
                        // extras itself is null. A bundle without "POSITION" yields 0.
                        currentPosition.postValue(
                            extras?.getLong("POSITION") ?: -1L
                        )
                    }
                    "MEDIA_CURRENT_POSITION_TS" -> {
                        currentPositionTS.postValue(
                            extras?.getLong("POSITION_TIMESTAMP") ?: -1L
                        )
                    }
                    "MEDIA_BUFFERED_POSITION" -> {
                        bufferedPosition.postValue(
                            extras?.getLong("POSITION") ?: -1L
                        )
                    }
                    "MEDIA_LIVE_POSITION" -> {
                        livePosition.postValue(
                            extras?.getLong("POSITION") ?: -1L
                        )
                    }
                    "MEDIA_ADV_STATE_CHANGED" -> {
                        var isAdvPlaying = extras?.getBoolean("MEDIA_IS_ADV_PLAYING") ?: false
                        if (isAdvPlaying) {
                            // The fallbacks 1, 1, -1 and false apply only when extras is null. For
                            // a bundle missing a key, getInt gives 0 (for example, position 0 of 0
                            // ads).
                            val adv = AdvInfo(extras?.getInt("MEDIA_ADV_POSITION") ?: 1,
                                                extras?.getInt("MEDIA_TOTAL_ADS") ?: 1,
                                                extras?.getInt("MEDIA_ADV_DURATION") ?: -1,
                                                extras?.getBoolean("MEDIA_ADV_IS_SKIPPABLE") ?: false)
                            mediaIsAdvPlaying.postValue(adv)
                        } else {
                            // Null means no advertising is playing, so observers must handle a
                            // null AdvInfo.
                            mediaIsAdvPlaying.postValue(null)
                        }
                    }
                    "MEDIA_CAST_STATE_CHANGED" -> {
                        mediaIsCasting.postValue(extras?.getBoolean("MEDIA_IS_CASTING") ?: false)
                    }
                    "MEDIA_INFO_BUNDLE" -> {
                        mediaInfoBundle.postValue(extras)
                    }
                    "SPEED_PLAYER_DEFAULT" -> {
                        // Resets to the same "1f" string used as the initial value.
                        playerSpeed.postValue("1f")
                    }
                    "SLEEP_TIMER_ENDED" -> {
                        // Restores the same "SLEEP_TIMER_OFF" value used at construction.
                        sleepTimerType.postValue("SLEEP_TIMER_OFF")
                    }
                    "SLEEP_TIMER_TICK" -> {
                        sleepTimerRemainingTime.postValue(extras?.getLong("SLEEP_TIMER_REMAINING_TIME") ?: 0L)
                    }
                    "MEDIA_LIVE_STATE_CHANGED" -> {
                        // Defaults to live only when extras is null. A bundle without the key
                        // gives false.
                        mediaIsInLiveState.postValue(extras?.getBoolean("MEDIA_IS_IN_LIVE_STATE") ?: true)
                    }
                    "MEDIA_LIVE_DURATION" -> {
                        mediaLiveDuration.postValue(extras?.getLong("DURATION") ?: -1L)
                    }
                    "PRELOAD" -> {
                        preload.postValue(extras ?: Bundle())
                    }
                    "MEDIA_ENDED" -> {
                        //Notify media ended to the collectors, only when extras are present
                        extras?.let {
                            // Each event gets its own scope so emit can suspend without blocking
                            // the callback thread. The flow has no replay or buffer, so with no
                            // collectors the bundle is dropped. With collectors, emit waits until
                            // each has taken it.
                            CoroutineScope(Dispatchers.Default).launch {
                                AppLogger.e("=== END ===")
                                mediaAODEnded.emit(it)
                            }
                        }

                    }
                }
            }else{
                // Events in neither list are only logged, and no LiveData changes.
                AppLogger.e("Unknown service event")
            }
        }
    }




    /************************************************************
     ********************* Static methods ***********************
     ***********************************************************/

    companion object {
        /**
         * STATE_NONE at position 0 with speed 0f, used as the non-null fallback for playback
         * state.
         */
        val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
            .build()

        val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
            .build()
    }

}
