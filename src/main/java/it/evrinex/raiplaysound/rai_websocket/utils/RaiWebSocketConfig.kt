/*
 * Immutable websocket connection settings, including the SSL flag, port, timeout and keep-alive
 * values.
 */
package it.evrinex.raiplaysound.rai_websocket.utils

data class RaiWebSocketConfig(
    val active: Boolean,
    val endpoint: String,
    val serverPath: String,
    val queryString: String,
    val isEnableSSL: Boolean,
    val port: Int,
    val connectionTimeout: Int,
    val keepAlive: Int
)
