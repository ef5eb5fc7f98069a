/*
 * Gson model carrying one nullable endpoint string, nested under "authenticator".
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.websocket

import com.google.gson.annotations.SerializedName

data class WebSocketAuthenticator(
    @SerializedName("endpoint") val endpoint: String?,
)
