package it.evrinex.raitrack.data.model

data class RaitrackTrackInfoResultEntity(
    val error: RaitrackTrackInfoErrorEntity?,
    val id: String?,
    val message: String?
)
