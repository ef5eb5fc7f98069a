/*
 * Gson parses these tracking settings, which are an active flag, an Android-specific block, URLs,
 * identifiers and three frequency integers, and every one of them is nullable.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key matches its property name exactly, including pParamerBaseUrl as spelled, and a
 * missing key leaves that property null for callers to handle.
 */
data class Webtrekk(
    @SerializedName("active") val active: Boolean?,
    @SerializedName("android") val android: AndroidWebtrekkEnable?,
    @SerializedName("pParamerBaseUrl") val pParamerBaseUrl: String?,
    @SerializedName("pParameterUptime") val pParameterUptime: String?,
    @SerializedName("posFrequencySec") val posFrequencySec: Int?,
    @SerializedName("trackDomain") val trackDomain: String?,
    @SerializedName("trackId") val trackId: String?,
    @SerializedName("trackPage") val trackPage: String?,
    @SerializedName("trackPlayer") val trackPlayer: String?,
    @SerializedName("trackingFrequencySec") val trackingFrequencySec: Int?,
    @SerializedName("upTimeFrequencySec") val upTimeFrequencySec: Int?
)
