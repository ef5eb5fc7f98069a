/*
 * Error payload that Gson reads from JSON, pairing message text with an Int status.
 */
package it.evrinex.raitrack.data.remote.model

import com.google.gson.annotations.SerializedName

data class RaitrackTrackInfoErrorResponseData(
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
