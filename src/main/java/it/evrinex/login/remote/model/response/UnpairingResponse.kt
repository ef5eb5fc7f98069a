/*
 * Gson reads an unpairing reply's message and response strings, either null when absent.
 */
package it.evrinex.login.remote.model.response

import com.google.gson.annotations.SerializedName

data class UnpairingResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("response")
    val response: String?
)
