/*
 * Gson body sending the integer appID together with domainApiKey, both required and non-null.
 */
package it.evrinex.login.remote.model.request

import com.google.gson.annotations.SerializedName

data class PairingInitRequest(
    @SerializedName("appID")
    val appID: Int,
    @SerializedName("domainApiKey")
    val domainApiKey: String,
)
