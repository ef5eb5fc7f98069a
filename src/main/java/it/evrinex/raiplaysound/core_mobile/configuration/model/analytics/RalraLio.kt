package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

/**
 * Analitica di rai
 */
data class RalraLio(
    @SerializedName("android")
    val android: AndroidWebtrekkEnable?,
    @SerializedName("trackId")
    val trackId: String?,
    @SerializedName("pParamerBaseUrl")
    val pParamerBaseUrl: String?,
    @SerializedName("pParameterUptime")
    val pParameterUptime: String?,
    @SerializedName("posFrequencySec")
    val posFrequencySec: Int?,
    @SerializedName("upTimeFrequencySec")
    val upTimeFrequencySec: Int?,
    @SerializedName("trackEndpoint")
    val trackEndpoint: String?,
    @SerializedName("trackEndpointTimeoutSeconds")
    val trackEndpointTimeoutSeconds: Int?,
    @SerializedName("trackEndpointBatch")
    val trackEndpointBatch: String?,
    @SerializedName("trackEndpointBatchTimeoutSeconds")
    val trackEndpointBatchTimeoutSeconds: Int?,
    @SerializedName("authorization")
    val authorization: String?,
    @SerializedName("trackingFrequencySec")
    val trackingFrequencySec: Int?,
    @SerializedName("sessionDurationSeconds")
    val sessionDurationSeconds:Int?,
    @SerializedName("geoData")
    val geoData: RalraLioGeoData?
)
