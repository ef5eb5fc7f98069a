/*
 * Holds the token endpoint's JSON reply as Gson parses it, matching each field to its
 * SerializedName key.
 */
package it.evrinex.raiplaysound.rai_websocket.infrastracture.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves keys missing from the JSON as null.
 */
data class WebSocketTokenResponse(

    @SerializedName("clientId") val clientId: String?,
    @SerializedName("protocol") val protocol: String?,
    @SerializedName("basePath") val basePath: String?,
    @SerializedName("exp") val exp: Long?,
    @SerializedName("baseSocket") val baseSocket: String?,
    @SerializedName("token") val token: String?

)
