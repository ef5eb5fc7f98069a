/*
 * Media URL and type, nested in DetailsErrorRequest under the PlayerConfig key.
 */
package it.evrinex.raitrack.data.remote.model.track_error

import com.google.gson.annotations.SerializedName

data class PlayerConfigRequest(
    @SerializedName("MediaUrl")
    val mediaUrl: String,
    @SerializedName("MediaType")
    val mediaType: String
)
