/*
 * Gson model for the websocket settings block, nesting the Android and authenticator objects
 * beside host, port, SSL and timing fields. Every property is nullable, so keys missing from the
 * JSON come back as null.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.websocket

import com.google.gson.annotations.SerializedName

/**
 * Callers must supply their own defaults; the seconds fields are plain counts.
 */
data class WebSocketConfig(
    @SerializedName("android") val webSocketAndroid: WebSocketAndroid?,
    @SerializedName("authenticator") val webSocketAuthenticator: WebSocketAuthenticator?,
    @SerializedName("path") val path: String?,
    @SerializedName("serverPath") val serverPath: String?,
    @SerializedName("queryString") val queryString: String?,
    @SerializedName("isEnableSSL") val isEnableSSL: Boolean?,
    @SerializedName("port") val port: Int?,
    @SerializedName("connectTimeoutSeconds") val connectTimeoutSeconds: Int?,
    @SerializedName("keepAliveSeconds") val keepAliveSeconds: Int?,
)
