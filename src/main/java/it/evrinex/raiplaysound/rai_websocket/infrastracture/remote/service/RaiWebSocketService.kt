/*
 * Declares the Retrofit suspend call that fetches and parses the token response.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.remote.service

import it.evrinex.raiplaysound.rai_websocket.infrastracture.remote.model.WebSocketTokenResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface RaiWebSocketService {

    @GET
    suspend fun getWebSocketTokenAsync(@Url url: String): WebSocketTokenResponse
}
