/*
 * Holds one player event that Gson reads from JSON, binding each property to the key named in its
 * @SerializedName.
 */
package it.evrinex.raitrack.data.remote.model

import com.google.gson.annotations.SerializedName

data class RaiTrackPlayerEventInfoResponseData(
    @SerializedName("time")
    val time: Long,
    @SerializedName("quality")
    val quality: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("decile")
    val decile: Int
)
