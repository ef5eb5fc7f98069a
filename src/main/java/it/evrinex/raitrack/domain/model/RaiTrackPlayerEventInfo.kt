package it.evrinex.raitrack.domain.model

/**
 * The player's state at the event; name is the event kind, set by the set* functions below.
 */
data class RaiTrackPlayerEventInfo(
    val time: Long,
    val quality: Int,
    var name: String,
    val decile: Int
)

fun setStart(trackInfo: RaitrackTrackInfo) {
    trackInfo.playerEvent.name = "first play"
}

fun setDecile(trackInfo: RaitrackTrackInfo) {
    trackInfo.playerEvent.name = "decile"
}

fun setCompleted(trackInfo: RaitrackTrackInfo) {
    trackInfo.playerEvent.name = "completed"
}

fun setOnAirChanged(trackInfo: RaitrackTrackInfo) {
    trackInfo.playerEvent.name = "onAir updated"
}
