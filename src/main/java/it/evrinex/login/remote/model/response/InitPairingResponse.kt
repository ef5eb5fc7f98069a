/*
 * Maps the reply that starts pairing: a numeric PIN, a qrCode string, and message, response and
 * detail text.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * The PIN is a nullable Int, so a missing PIN reads as null, not zero.
 */
data class InitPairingResponse(
    @SerializedName("pin") val pin: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("response") val response: String?,
    @SerializedName("detail") val detail: String?,
    @SerializedName("qrCode") val qrCode: String?
)
