/*
 * Gson body pairing a numeric pin with domainApiKey; as an Int, the pin cannot keep leading zeros.
 */
package it.evrinex.login.remote.model.request

import com.google.gson.annotations.SerializedName

data class PairingCheckRequest(
    @SerializedName("pin")
    val pin: Int,
    @SerializedName("domainApiKey")
    val domainApiKey: String,
)
