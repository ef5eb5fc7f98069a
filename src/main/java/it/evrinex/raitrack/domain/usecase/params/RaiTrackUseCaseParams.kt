package it.evrinex.raitrack.domain.usecase.params

import it.evrinex.raitrack.domain.model.RaiTrackIds
import it.evrinex.raitrack.domain.model.RaiTrackSequenceInfo
import it.evrinex.raitrack.domain.model.RaitrackTrackInfo

/**
 * A single track goes to url with ids; a sequence also carries its correlation id and events.
 */
data class RaiTrackUseCaseParams(
    val url: String,
    val trackInfo: RaitrackTrackInfo,
    val ids: RaiTrackIds?,
    val correlationId: String = "",
    val trackSequence: List<RaiTrackSequenceInfo> = emptyList()
)
