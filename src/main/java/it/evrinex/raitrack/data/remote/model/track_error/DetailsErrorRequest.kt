/*
 * Gson request model pairing a path id with player configuration, which may be null.
 */
package it.evrinex.raitrack.data.remote.model.track_error

import com.google.gson.annotations.SerializedName

data class DetailsErrorRequest(
    @SerializedName("PathId")
    val pathId: String,
    @SerializedName("PlayerConfig")
    val playerConfig: PlayerConfigRequest?
)
