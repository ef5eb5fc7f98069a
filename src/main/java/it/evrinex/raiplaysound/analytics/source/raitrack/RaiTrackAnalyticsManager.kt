/*
 * Forwards analytics events from an EventManager to a RaiTrackManager. observeEvents registers one
 * media observer and one error observer, and each observer routes an event by its action or error
 * type to a private handler. Every handler launches its send on a new IO coroutine, so the
 * observer returns before the send runs. The only state kept between events is the last live media
 * id, which is used to drop repeated live changes.
 */
package it.evrinex.raiplaysound.analytics.source.raitrack

import it.evrinex.raiplaysound.analytics.domain.ErrorType
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.EventSubscriber
import it.evrinex.raiplaysound.analytics.domain.MediaAction
import it.evrinex.raiplaysound.analytics.domain.model.DeviceInformation
import it.evrinex.raiplaysound.analytics.domain.model.ErrorEvent
import it.evrinex.raiplaysound.analytics.domain.model.MediaActionEvent
import it.evrinex.raiplaysound.analytics.source.raitrack.mapper.sendRaiTrackChangeLive
import it.evrinex.raiplaysound.analytics.source.raitrack.mapper.sendRaiTrackDecile
import it.evrinex.raiplaysound.analytics.source.raitrack.mapper.sendRaiTrackEnd
import it.evrinex.raiplaysound.analytics.source.raitrack.mapper.sendRaiTrackStart
import it.evrinex.raiplaysound.analytics.source.raitrack.mapper.trackGenericError
import it.evrinex.raiplaysound.analytics.source.raitrack.mapper.trackPlayerError
import it.evrinex.raitrack.managers.RaiTrackManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The injected DeviceInformation supplies only appVersion, and only for the media sends. The error
 * sends take device information from the ErrorEvent itself.
 */
public class RaiTrackAnalyticsManager(
    private val raiTrackManager: RaiTrackManager,
    private val deviceInformation: DeviceInformation
) : EventSubscriber {

    /**
     * Only the INIT, EOF, DECILE and LIVE_CHANGED media actions and the PLAYER_ERROR and
     * WEB_SOCKET_ERROR error types reach a send. Any other value falls to an else branch and is
     * dropped without effect.
     */
    override fun observeEvents(eventManager: EventManager) {
        eventManager.observeMedia {
            when (it.action) {
                MediaAction.INIT -> start(it)
                MediaAction.EOF -> end(it)
                MediaAction.DECILE -> decile(it)
                MediaAction.LIVE_CHANGED -> liveChanged(it)
                else -> Unit
            }
        }
        eventManager.observeError {
            when (it.type) {
                ErrorType.PLAYER_ERROR -> playerError(it)
                // A web socket error is reported through the generic tracker, not the player one.
                ErrorType.WEB_SOCKET_ERROR -> genericError(it)
                else -> Unit
            }
        }
    }

    /**
     * A missing user info or customer id is sent as an empty customer id. The launch is not
     * awaited, so an exception thrown inside trackGenericError surfaces in the launched coroutine
     * rather than in the observer.
     */
    private fun genericError(errorEvent: ErrorEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            raiTrackManager.trackGenericError(
                errorEvent.userInfo?.customerId ?: "",
                errorEvent.errorType,
                errorEvent.deviceInformation,
                errorEvent.errorMessage,
                errorEvent.errorStack,
                errorEvent.errorType,
                errorEvent.pathId,
                errorEvent.mediaUrl,
                errorEvent.mediaType,
                errorEvent.pageName,
                errorEvent.appId
            )
        }
    }

    /**
     * Works like genericError but calls trackPlayerError, which receives the error type only once,
     * after the stack.
     */
    private fun playerError(errorEvent: ErrorEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            raiTrackManager.trackPlayerError(
                errorEvent.userInfo?.customerId ?: "",
                errorEvent.deviceInformation,
                errorEvent.errorMessage,
                errorEvent.errorStack,
                errorEvent.errorType,
                errorEvent.pathId,
                errorEvent.mediaUrl,
                errorEvent.mediaType,
                errorEvent.pageName,
                errorEvent.appId
            )

        }
    }

    /**
     * Passes the activation flags and the tracking and error URLs straight to
     * RaiTrackManager.init. This class keeps none of them.
     */
    public fun init(
        active: Boolean,
        trackErrorActive: Boolean,
        url: String,
        urlSequence: String,
        trackErrorUrl: String
    ) {
        raiTrackManager.init(active, trackErrorActive, url, urlSequence, trackErrorUrl)
    }

    private fun start(event: MediaActionEvent) {
        // Each handler builds a fresh CoroutineScope, so sends from successive events have no
        // guaranteed order relative to each other and are not tied to any owner's cancellation.
        CoroutineScope(Dispatchers.IO).launch {
            // Player times arrive in milliseconds and are truncated to whole seconds, so 59_999 ms
            // becomes 59. A null position or duration is sent as 0, and quality is always 0.
            raiTrackManager.sendRaiTrackStart(
                trackInfo = event.mediaTrackInfo,
                appVersion = deviceInformation.appVersion,
                userInfo = event.userInfo,
                progress = TimeUnit.MILLISECONDS.toSeconds(event.playerInfo.playerPosition ?: 0),
                duration = TimeUnit.MILLISECONDS.toSeconds(event.playerInfo.totalDuration ?: 0),
                quality = 0,
                appType = event.appType
            )
        }
    }

    /**
     * Reports the end of playback with the same millisecond-to-second conversion and zero quality
     * as start.
     */
    private fun end(event: MediaActionEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            raiTrackManager.sendRaiTrackEnd(
                trackInfo = event.mediaTrackInfo,
                appVersion = deviceInformation.appVersion,
                userInfo = event.userInfo,
                progress = TimeUnit.MILLISECONDS.toSeconds(event.playerInfo.playerPosition ?: 0),
                duration = TimeUnit.MILLISECONDS.toSeconds(event.playerInfo.totalDuration ?: 0),
                quality = 0,
                appType = event.appType
            )
        }
    }

    /**
     * Holds the id of the last media for which a live change was sent. It is read and written only
     * inside the synchronized block in liveChanged.
     */
    private var lastMediaId: String = ""
    private fun liveChanged(event: MediaActionEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            // Only track a live change when the media actually differs from the last one tracked
            val isNewMedia = synchronized(this@RaiTrackAnalyticsManager) {
                (event.mediaTrackInfo.id != lastMediaId).also {
                    // The compare and the update happen under one lock on this instance, so two
                    // concurrent events with the same id produce only one send. Only the
                    // immediately previous id is remembered: with B stored, the sequence A, A, B,
                    // A sends A, B, A.
                    if (it) lastMediaId = event.mediaTrackInfo.id
                }
            }
            // The lock is already released here, so the network send runs outside the synchronized
            // block.
            if (isNewMedia) {
                raiTrackManager.sendRaiTrackChangeLive(
                    trackInfo = event.mediaTrackInfo,
                    appVersion = deviceInformation.appVersion,
                    userInfo = event.userInfo,
                    progress = TimeUnit.MILLISECONDS.toSeconds(
                        event.playerInfo.playerPosition ?: 0
                    ),
                    duration = TimeUnit.MILLISECONDS.toSeconds(event.playerInfo.totalDuration ?: 0),
                    quality = 0,
                    appType = event.appType
                )
            }
        }
    }

    /**
     * Reports a decile mark, with player position and duration truncated to whole seconds and a
     * null value sent as 0.
     */
    private fun decile(event: MediaActionEvent) {
        CoroutineScope(Dispatchers.IO).launch {
            raiTrackManager.sendRaiTrackDecile(
                trackInfo = event.mediaTrackInfo,
                appVersion = deviceInformation.appVersion,
                userInfo = event.userInfo,
                progress = TimeUnit.MILLISECONDS.toSeconds(event.playerInfo.playerPosition ?: 0),
                duration = TimeUnit.MILLISECONDS.toSeconds(event.playerInfo.totalDuration ?: 0),
                quality = 0,
                appType = event.appType
            )
        }
    }
}
