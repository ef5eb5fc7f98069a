/*
 * Holds the token fields as the data source returns them, before mapping to WebSocketToken.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.data.model

data class WebSocketTokenEntity(
    val clientId: String,
    val protocol: String,
    val basePath: String,
    val exp : Long,
    val baseSocket: String,
    val token: String
)
