/*
 * Gson model for a nullable flag read from the "active" key.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.websocket

import com.google.gson.annotations.SerializedName

data class WebSocketAndroid(
    @SerializedName("active") val isActive: Boolean?
)
