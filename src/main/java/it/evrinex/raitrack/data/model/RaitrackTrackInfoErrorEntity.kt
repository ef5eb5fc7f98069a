package it.evrinex.raitrack.data.model

data class RaitrackTrackInfoErrorEntity(
    val message: String,
    val error: Int
)
