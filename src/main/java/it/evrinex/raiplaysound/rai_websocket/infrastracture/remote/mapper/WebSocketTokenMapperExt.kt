/*
 * Turns a parsed token response into the entity the rest of the code uses, replacing each missing
 * string with an empty one.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.remote.mapper

import it.evrinex.raiplaysound.rai_websocket.infrastracture.data.model.WebSocketTokenEntity
import it.evrinex.raiplaysound.rai_websocket.infrastracture.remote.model.WebSocketTokenResponse

/**
 * A missing exp becomes 0L, so it can't be told apart from an expiry that really is zero.
 */
fun WebSocketTokenResponse.mapToEntity(): WebSocketTokenEntity =
    WebSocketTokenEntity(
        clientId = clientId.orEmpty(),
        protocol = protocol.orEmpty(),
        basePath = basePath.orEmpty(),
        exp = exp ?: 0L,
        baseSocket = baseSocket.orEmpty(),
        token = token.orEmpty()
    )
