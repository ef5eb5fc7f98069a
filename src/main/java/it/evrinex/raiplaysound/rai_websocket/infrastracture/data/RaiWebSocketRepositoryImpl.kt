/*
 * Fulfils the domain repository by fetching the token entity from the data source and mapping it
 * to the domain model.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.data

import it.evrinex.raiplaysound.rai_websocket.infrastracture.data.mapper.mapToModel
import it.evrinex.raiplaysound.rai_websocket.infrastracture.data.repository.RaiWebSocketDataSource
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.RaiWebSocketRepository
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.WebSocketToken

class RaiWebSocketRepositoryImpl(
    private val raiWebSocketDataSource: RaiWebSocketDataSource
) : RaiWebSocketRepository {

    /**
     * Exceptions thrown by the data source propagate unchanged; no retry or fallback happens here.
     */
    override suspend fun getWebSocketToken(url: String): WebSocketToken {
        return raiWebSocketDataSource.getWebSocketToken(url).mapToModel()
    }

}
