/*
 * Request body that pairs a correlation_id with the sequence entries Gson serializes as the
 * media_sequence array.
 */
package it.evrinex.raitrack.data.remote.model

import com.google.gson.annotations.SerializedName

data class RaiTrackSequenceInfoRequest(
    @SerializedName("correlation_id")
    val correlationId: String,
    @SerializedName("media_sequence")
    val mediaSequence: List<RaiTrackSequenceInfoData>
)
