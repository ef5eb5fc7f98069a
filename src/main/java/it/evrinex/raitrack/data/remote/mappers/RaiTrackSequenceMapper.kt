package it.evrinex.raitrack.data.remote.mappers

import it.evrinex.raitrack.data.remote.model.RaiTrackSequenceInfoData
import it.evrinex.raitrack.data.remote.model.RaiTrackSequenceInfoRequest
import it.evrinex.raitrack.domain.model.RaiTrackSequenceInfo

/**
 * Each event keeps only these five fields. An empty list still produces a request with an empty
 * media_sequence list.
 */
internal fun List<RaiTrackSequenceInfo>.mapToRequest(correlationId: String): RaiTrackSequenceInfoRequest = this.map { sequenceData ->
    RaiTrackSequenceInfoData(
        name = sequenceData.name,
        decile = sequenceData.decile,
        quality = sequenceData.quality,
        time = sequenceData.time,
        timestamp = sequenceData.timestamp
    )
}
.let {
    // The mapped events go under mediaSequence, alongside the caller's correlationId.
    RaiTrackSequenceInfoRequest(
        correlationId = correlationId,
        mediaSequence = it
    )
}
