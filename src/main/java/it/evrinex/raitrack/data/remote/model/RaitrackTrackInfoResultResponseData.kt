package it.evrinex.raitrack.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The services' reply; id is the correlation id given for a "first play".
 */
data class RaitrackTrackInfoResultResponseData(
    @SerializedName("error")
    val error: RaitrackTrackInfoErrorResponseData?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("message")
    val message: String?
)
