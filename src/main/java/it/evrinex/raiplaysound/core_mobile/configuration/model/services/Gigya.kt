/*
 * Gson-mapped pair of nullable strings read from the JSON keys apiKey and dataServer.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

data class Gigya (
    @SerializedName("apiKey")
    val apiKey: String?,
    @SerializedName("dataServer")
    val dataServer: String?,
)
