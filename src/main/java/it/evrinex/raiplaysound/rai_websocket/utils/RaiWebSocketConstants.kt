/*
 * A shared log tag, used by the message manager, and an attempt-limit constant.
 */
package it.evrinex.raiplaysound.rai_websocket.utils

object RaiWebSocketConstants {
    const val TAG = "RaiWebSocket"
    const val MAX_ATTEMPTS=3
}
