/*
 * Gets a web socket token from the remote service for a URL and converts the response into the
 * data-layer entity.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.remote

import it.evrinex.raiplaysound.rai_websocket.infrastracture.data.model.WebSocketTokenEntity
import it.evrinex.raiplaysound.rai_websocket.infrastracture.data.repository.RaiWebSocketDataSource
import it.evrinex.raiplaysound.rai_websocket.infrastracture.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.rai_websocket.infrastracture.remote.service.RaiWebSocketService

class RaiWebSocketDataSourceImpl(
    private val raiWebSocketService: RaiWebSocketService,
) : RaiWebSocketDataSource {

    /**
     * Any exception from the service call reaches the caller, and mapToEntity runs only on a
     * returned response.
     */
    override suspend fun getWebSocketToken(url: String): WebSocketTokenEntity =
        raiWebSocketService.getWebSocketTokenAsync(url).mapToEntity()

}
