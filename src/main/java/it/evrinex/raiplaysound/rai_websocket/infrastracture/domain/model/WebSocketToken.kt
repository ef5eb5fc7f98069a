/*
 * Domain token that mirrors WebSocketTokenEntity field for field, so the mapper copies each one
 * directly.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model

data class WebSocketToken(
    val clientId: String,
    val protocol: String,
    val basePath: String,
    val exp : Long,
    val baseSocket: String,
    val token: String
)
