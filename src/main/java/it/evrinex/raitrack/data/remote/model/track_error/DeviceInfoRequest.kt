/*
 * Gson model of the reporting device, nested in RaiTrackErrorRequest under the Device key.
 */
package it.evrinex.raitrack.data.remote.model.track_error

import com.google.gson.annotations.SerializedName

/**
 * Every field is a required string except uhdSupported, which is written as a JSON boolean under
 * UHD.
 */
data class DeviceInfoRequest(
    @SerializedName("Vendor")
    val vendor: String,
    @SerializedName("Model")
    val model: String,
    @SerializedName("ID")
    val id: String,
    @SerializedName("OSName")
    val osName: String,
    @SerializedName("OSType")
    val osType: String,
    @SerializedName("OSVersion")
    val osVersion: String,
    @SerializedName("OS")
    val os: String,
    @SerializedName("UHD")
    val uhdSupported: Boolean
)
