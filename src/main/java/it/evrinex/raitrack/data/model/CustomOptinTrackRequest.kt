/*
 * Gson serializes these fields under capitalized keys that differ from the property names, such as
 * bdoJson under "ExMessage".
 */
package it.evrinex.raitrack.data.model

import com.google.gson.annotations.SerializedName

data class CustomOptinTrackRequest(

    @SerializedName("Title")
    val title: String,

    @SerializedName("ExMessage")
    val bdoJson: String,

    @SerializedName("AppVersion")
    val appVersion: String,

    @SerializedName("UA")
    val aaid: String
)
