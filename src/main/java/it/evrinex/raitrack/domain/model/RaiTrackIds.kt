package it.evrinex.raitrack.domain.model

/**
 * The user id (kept across launches) and the session id (new at each init) sent with every track.
 */
data class RaiTrackIds(
    val raitrackUID: String,
    val raitrackSID: String
)
