/*
 * Abstracts where tokens come from: implementations return the entity for a URL, which
 * RaiWebSocketRepositoryImpl then maps to the domain model.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.data.repository

import it.evrinex.raiplaysound.rai_websocket.infrastracture.data.model.WebSocketTokenEntity

interface RaiWebSocketDataSource {
    suspend fun getWebSocketToken(url: String): WebSocketTokenEntity
}
