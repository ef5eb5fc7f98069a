package it.evrinex.raitrack.domain.model

/**
 * One event of an on-demand play sequence, as kept in the manager's history.
 */
data class RaiTrackSequenceInfo(
    val name: String,
    val decile: Int,
    val quality: Int,
    val time: Long,
    val timestamp: Long
)
