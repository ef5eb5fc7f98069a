package it.evrinex.raitrack.domain.model

/**
 * The service's answer; id is the correlation id of a "first play".
 */
data class RaitrackTrackInfoResult(
    val error: RaitrackTrackInfoError?,
    val id: String?,
    val message: String?
)
