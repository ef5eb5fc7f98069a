/*
 * Maps a JSON reply that carries an app ID, a message and a response string.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing JSON key reads as null.
 */
data class AppIdResponse(
    @SerializedName("appID") val appID: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("response") val response: String?,
)
