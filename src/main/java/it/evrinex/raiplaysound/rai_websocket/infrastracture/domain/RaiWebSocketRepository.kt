/*
 * Domain contract for obtaining a WebSocketToken for a URL, implemented by
 * RaiWebSocketRepositoryImpl on top of the data source.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.domain

import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.WebSocketToken

interface RaiWebSocketRepository {
    suspend fun getWebSocketToken(url: String) : WebSocketToken
}
