package it.evrinex.raitrack.domain.model

data class RaitrackTrackInfoError(
    val message: String,
    val status: Int
)
