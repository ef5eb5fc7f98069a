/*
 * Maps a pairing-check reply from JSON: a message, a response string and an rtkn value.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key reads as null.
 */
data class CheckPairingResponse(
    @SerializedName("message") val message: String?,
    @SerializedName("response") val response: String?,
    @SerializedName("rtkn") val rtkn: String?
)
