/*
 * Entity form of player event info, filled by `RaiTrackPlayerEventInfo.mapToEntity`.
 */
package it.evrinex.raitrack.data.model

internal data class RaiTrackPlayerEventInfoEntity(
    val time: Long,
    val quality: Int,
    val name: String,
    val decile: Int,
)
