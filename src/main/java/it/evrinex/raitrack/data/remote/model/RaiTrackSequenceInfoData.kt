/*
 * Describes one media sequence entry that Gson maps to JSON by its @SerializedName keys, keeping
 * time and timestamp as separate Long values.
 */
package it.evrinex.raitrack.data.remote.model

import com.google.gson.annotations.SerializedName

data class RaiTrackSequenceInfoData(
    @SerializedName("name")
    val name: String,
    @SerializedName("decile")
    val decile: Int,
    @SerializedName("quality")
    val quality: Int,
    @SerializedName("time")
    val time: Long,
    @SerializedName("timestamp")
    val timestamp: Long
)
