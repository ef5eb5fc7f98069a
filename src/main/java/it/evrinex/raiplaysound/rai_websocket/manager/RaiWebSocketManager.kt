/*
 * Keeps an MQTT-over-WebSocket subscription open for the live programme playing in the foreground,
 * and drops it when the catalog changes or the app goes to the background. init starts collecting
 * player events on scope, and handleEvents routes each one either to subscribeLiveSongTopic or to
 * disconnect. A subscribe goes through checkAndSubscribe, then startWSConnection (getWSToken,
 * building a blocking client, connecting), then subscribeTopic. The subscribe callback hands each
 * payload, as UTF-8 text, to raiWebSocketMessageManager. The fields client, currentToken,
 * currentLiveSongTopicSubscribed and mediaInfo are shared between the event collector and the
 * coroutines that checkAndSubscribe launches.
 */
package it.evrinex.raiplaysound.rai_websocket.manager

import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.hivemq.client.mqtt.MqttWebSocketConfig
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.mqtt3.Mqtt3BlockingClient
import com.hivemq.client.mqtt.mqtt3.Mqtt3Client
import com.hivemq.client.mqtt.mqtt3.message.connect.connack.Mqtt3ConnAckReturnCode
import com.hivemq.client.mqtt.mqtt3.message.subscribe.suback.Mqtt3SubAckReturnCode

import it.evrinex.raiplaysound.analytics.domain.ErrorType
import it.evrinex.raiplaysound.analytics.domain.EventManager
import it.evrinex.raiplaysound.analytics.domain.model.DeviceInformation
import it.evrinex.raiplaysound.analytics.domain.model.ErrorEvent
import it.evrinex.raiplaysound.event_bus.PlayerEventBus
import it.evrinex.raiplaysound.event_bus.model.CatalogChanged
import it.evrinex.raiplaysound.event_bus.model.CatalogType
import it.evrinex.raiplaysound.event_bus.model.GoBackground
import it.evrinex.raiplaysound.event_bus.model.GoForeground
import it.evrinex.raiplaysound.event_bus.model.MediaItemInformation
import it.evrinex.raiplaysound.event_bus.model.PlaybackStateChanged
import it.evrinex.raiplaysound.event_bus.model.PlayerEvent
import it.evrinex.raiplaysound.event_bus.model.PlayerPlaybackState
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.WebSocketToken
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.usecases.GetWebSocketToken
import it.evrinex.raiplaysound.rai_websocket.utils.RaiWebSocketConfig
import it.evrinex.raiplaysound.usecase.library.state.getValue
import it.evrinex.raiplaysound.usecase.library.state.isSuccessful

import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Collaborators come in through the constructor; nothing runs until init is called.
 */
class RaiWebSocketManager(
    private val raiWebSocketConfig: RaiWebSocketConfig,
    private val getWebSocketToken: GetWebSocketToken,
    private val raiWebSocketMessageManager: RaiWebSocketMessageManager,
    private val playerEventBus: PlayerEventBus,
    private val eventManager: EventManager,
    private val deviceInformation: DeviceInformation
) {

    /**
     * Reused across reconnects until its exp is no later than the current epoch time in
     * milliseconds.
     */
    private var currentToken: WebSocketToken? = null
    /**
     * Null until a token-backed client is built, and set back to null by every disconnect.
     */
    private var client: Mqtt3BlockingClient? = null
    /**
     * Full topic (baseSocket plus palinsestoId), set only after a SUBACK with no FAILURE code;
     * while it is non-null, subscribeLiveSongTopic does nothing.
     */
    private var currentLiveSongTopicSubscribed: String? = null
    /**
     * Kept so that trackErrorEvent can attach the pathId of the item being played.
     */
    private var mediaInfo: MediaItemInformation? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the others, including the event
     * collector; IO suits the blocking MQTT calls.
     */
    internal val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Each call launches one more collector, so calling it twice makes every event be handled
     * twice.
     */
    fun init() {
        playerEventBus.playerEvents
            .onEach { playerEvent -> handleEvents(playerEvent) }
            .launchIn(scope)
    }

    /**
     * Runs on the collector coroutine, so disconnect here runs inline, before the next event is
     * taken.
     */
    private fun handleEvents(playerEvent: PlayerEvent) {
        when (playerEvent) {
            is CatalogChanged -> {
                // A catalog change always drops the connection; a later PLAY or GoForeground event
                // reconnects.
                disconnect()
            }
            is PlaybackStateChanged -> {
                when (playerEvent.playbackState) {
                    // Any other playback state leaves the connection as it is.
                    PlayerPlaybackState.PLAY -> {
                        // Subscribe to topic only if app is in foreground
                        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            subscribeLiveSongTopic(playerEvent.mediaItemInformation)
                        }
                    }
                    else -> { }
                }
            }
            is GoForeground -> {
                // Subscribe to topic only if catalog is live
                subscribeLiveSongTopic(playerEvent.mediaItemInformation)
            }
            is GoBackground -> {
                disconnect()
            }
            else -> { }
        }
    }

    /**
     * All four checks must pass; onAirService is compared with true, so a LIVE item whose
     * onAirService is null or false is skipped.
     */
    private fun subscribeLiveSongTopic(mediaItemInformation: MediaItemInformation) {
        if (raiWebSocketConfig.active &&
            mediaItemInformation.catalogType == CatalogType.LIVE &&
            mediaItemInformation.onAirService == true &&
            currentLiveSongTopicSubscribed == null) {

            // Stored before connecting, so that errors raised during connect can report this
            // item's pathId.
            mediaInfo = mediaItemInformation

            checkAndSubscribe(mediaItemInformation.palinsestoId)
        }
    }

    private fun checkAndSubscribe(topic: String) {
        // Runs on its own scope with exceptionHandler, so a throwing connect or subscribe is logged
        // and tracked instead of cancelling the event collector on scope.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            // A client that exists but is no longer connected is torn down by disconnect first, so
            // reconnecting starts from cleared state.
            if (client == null || client?.state?.isConnected != true) {
                disconnect()
                startWSConnection {
                    subscribeTopic(topic)
                }
            } else {
                subscribeTopic(topic)
            }
        }
    }

    /**
     * If no token can be fetched, client stays null and connAck is null; the failure is logged
     * with a null code and onSuccess never runs.
     */
    private fun startWSConnection(onSuccess: () -> Unit) {
        currentToken = getWSToken()
        client = currentToken?.let {
            // Fills in the placeholders; for example, with token "abc" and clientId "x1",
            // "?t=[token]&c=[clientId]" becomes "?t=abc&c=x1".
            val queryString = raiWebSocketConfig.queryString
                .replace("[token]", it.token)
                .replace("[clientId]", it.clientId)

            val builder = Mqtt3Client.builder()
                .identifier(it.clientId)
                .webSocketConfig(MqttWebSocketConfig.builder()
                    .serverPath(raiWebSocketConfig.serverPath)
                    .queryString(queryString)
                    .handshakeTimeout(raiWebSocketConfig.connectionTimeout.toLong(), TimeUnit.SECONDS)
                    .build())
                .serverHost(it.basePath)
                .serverPort(raiWebSocketConfig.port)

            // TLS is added only when the config asks for it; otherwise the socket is plain.
            if (raiWebSocketConfig.isEnableSSL) builder.sslWithDefaultConfig()

            builder.buildBlocking()
        }

        // send blocks until CONNACK. With cleanSession(true) the broker keeps no earlier
        // subscriptions, so subscribeTopic must follow every connect.
        val connAck = client?.connectWith()
            ?.cleanSession(true)
            ?.keepAlive(raiWebSocketConfig.keepAlive)
            ?.send()

        if (connAck?.returnCode == Mqtt3ConnAckReturnCode.SUCCESS) {
            Log.d(TAG, "Start WS connection SUCCESSFUL")
            onSuccess()
        } else {
            Log.e(TAG, "Start WS connection FAILED with code ${connAck?.returnCode}")
        }
    }

    /**
     * Catches failures thrown inside checkAndSubscribe coroutines, such as a failed connect or an
     * unsubscribe while disconnecting. It logs them, then reports them on scope.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e(TAG, "Start WS connection FAILED with exception: $throwable")
        scope.launch {
            trackErrorEvent(
                errorMessage = throwable.message.orEmpty(),
                errorStack = throwable.stackTraceToString()
            )
        }
    }

    /**
     * Requires a non-blank baseSocket, which comes from the token; for example, baseSocket "live/"
     * and topic "p1" give "live/p1". When the client is not connected, it does nothing.
     */
    internal fun subscribeTopic(topic: String) {
        if (!currentToken?.baseSocket.isNullOrBlank()) {
            val completeTopic = "${currentToken?.baseSocket}$topic"
            if (client?.state?.isConnected == true) {
                try {
                    // get() blocks until the SUBACK arrives. Because of AT_LEAST_ONCE, the
                    // callback may receive the same message more than once.
                    val subAck = client?.toAsync()?.subscribeWith()
                        ?.topicFilter(completeTopic)
                        ?.qos(MqttQos.AT_LEAST_ONCE)
                        ?.callback { mqtt3Publish ->
                            raiWebSocketMessageManager.deliverMessage(
                                String(
                                    mqtt3Publish.payloadAsBytes,
                                    Charsets.UTF_8
                                ),
                                completeTopic
                            )
                        }
                        ?.send()?.get()

                    // A null subAck does not match false, so it counts as a failure and the topic
                    // stays unrecorded.
                    if (subAck?.returnCodes?.contains(Mqtt3SubAckReturnCode.FAILURE) == false) {
                        currentLiveSongTopicSubscribed = completeTopic
                        Log.d(TAG, "Subscription to topic $completeTopic SUCCESSFUL")
                    } else {
                        Log.e(
                            TAG,
                            "Subscription to topic $completeTopic FAILED with codes ${subAck?.returnCodes}"
                        )
                    }
                } catch (e: Exception) {
                    Log.e(
                        TAG,
                        "Subscription to topic $completeTopic FAILED with exception ${e.message}"
                    )
                }
            }
        } else {
            Log.e(TAG, "Error while subscribing to topic empty baseSocket")
        }
    }

    /**
     * The unsubscribe is sent asynchronously without waiting for its reply. After that, client and
     * mediaInfo are cleared and old messages are deleted, whether or not a connection existed.
     */
    private fun disconnect() {
        if (client?.state?.isConnected == true) {
            currentLiveSongTopicSubscribed?.let {
                client?.toAsync()?.unsubscribeWith()?.topicFilter(it)?.send()
                currentLiveSongTopicSubscribed = null
                Log.d(TAG, "Unsubscription to topic $it")
            }
            client?.disconnect()
        }
        client = null
        mediaInfo = null
        raiWebSocketMessageManager.deleteOldMessages()
        Log.d(TAG, "Resources released")
    }

    private fun getWSToken(): WebSocketToken? {
        // Fetches a token when none is cached or the cached one has expired; otherwise it returns
        // the cached one.
        return if (currentToken == null || (currentToken != null && currentToken!!.exp <= Date().time)) {
            refreshToken(1)
        } else {
            currentToken
        }
    }

    /**
     * Starting from attempt 1, each failure recurses while attempt is at most 3. Failures at
     * attempts 1, 2 and 3 lead to attempt 4, and a failure there returns null, so there are at
     * most four requests.
     */
    private fun refreshToken(attempt: Int): WebSocketToken? {
        val token = getWebSocketToken.execute(composeTokenServiceUrl())
        return if (token.isSuccessful()) {
            token.getValue()
        } else if (attempt <= 3) {
            refreshToken(attempt + 1)
        } else {
            Log.e(TAG, "getWebSocketToken error while get token, refreshToken failed")
            null
        }
    }

    private fun composeTokenServiceUrl(): String {
        // Each call puts a new random UUID in place of [clientId], so every retry requests a token
        // for a different client id.
        return raiWebSocketConfig.endpoint.replace("[clientId]", UUID.randomUUID().toString())
    }

    /**
     * The pathId is empty when mediaInfo is null, for example after a disconnect.
     */
    private fun trackErrorEvent(
        errorMessage: String,
        errorStack: String,
        errorType: String = "WebSocketError"
    ) {
        eventManager.send(
            ErrorEvent(
                ErrorType.WEB_SOCKET_ERROR,
                null,
                deviceInformation,
                errorMessage,
                errorStack,
                errorType,
                mediaInfo?.pathId.orEmpty(),
                "",
                "",
                this::class.java.simpleName,
                ""
            )
        )
    }

    /**
     * TAG labels every log line written by this manager.
     */
    private companion object {
        const val TAG = "RaiWebSocket"
    }
}
