/*
 * Gson model for a device-pairing reply, carrying two nullable strings: message and response.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class PairingDeviceResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("response")
    val response: String?
)
