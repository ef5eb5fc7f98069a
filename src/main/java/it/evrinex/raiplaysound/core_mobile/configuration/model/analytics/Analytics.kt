/*
 * Holds the analytics section of the configuration as Gson reads it, with one nullable settings
 * block for each tracker.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.analytics

import com.google.gson.annotations.SerializedName

/**
 * A tracker whose key is absent from the JSON stays null, and the JSON key hitservice fills
 * hitTracker.
 */
data class Analytics(
    @SerializedName("nielsen")
    val nielsen: Nielsen?,
    @SerializedName("webtrekk")
    val webtrekk: Webtrekk?,
    @SerializedName("raitrack")
    val raitrack: RaiTrack?,
    @SerializedName("raitrackError")
    val raiTrackError: RaiTrackError?,
    @SerializedName("exaudi")
    val exaudi: Exaudi?,
    @SerializedName("hitservice")
    val hitTracker: HitTracker?,
    @SerializedName("ralraLio")
    val ralraLio: RalraLio?
)
