/*
 * Converts the data-layer token entity into the domain token by copying all six fields one to one,
 * without validation or transformation.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.data.mapper

import it.evrinex.raiplaysound.rai_websocket.infrastracture.data.model.WebSocketTokenEntity
import it.evrinex.raiplaysound.rai_websocket.infrastracture.domain.model.WebSocketToken

fun WebSocketTokenEntity.mapToModel() = WebSocketToken(
    clientId = clientId,
    protocol = protocol,
    basePath = basePath,
    exp = exp,
    baseSocket = baseSocket,
    token = token,
)
