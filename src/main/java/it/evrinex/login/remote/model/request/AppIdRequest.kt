/*
 * Gson-serialized request body with four required strings, marca, modello, deviceID and
 * domainApiKey, each sent under the same JSON key.
 */
package it.evrinex.login.remote.model.request

import com.google.gson.annotations.SerializedName

data class AppIdRequest(
    @SerializedName("marca")
    val marca: String,
    @SerializedName("modello")
    val modello: String,
    @SerializedName("deviceID")
    val deviceID: String,
    @SerializedName("domainApiKey")
    val domainApiKey: String,
)
