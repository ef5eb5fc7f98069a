/*
 * Builds a sequence record from a track's player event, adding a timestamp the track info does not
 * carry.
 */
package it.evrinex.raitrack.data.mapper

import it.evrinex.raitrack.domain.model.RaiTrackSequenceInfo
import it.evrinex.raitrack.domain.model.RaitrackTrackInfo

import java.util.Calendar

/**
 * The timestamp is taken at mapping time in epoch milliseconds.
 */
fun RaitrackTrackInfo.mapToTrackSequenceInfo(): RaiTrackSequenceInfo {
    // Each call reads the clock again, so mapping the same track twice gives two different
    // timestamps.
    return RaiTrackSequenceInfo(
        name = this.playerEvent.name,
        decile = this.playerEvent.decile,
        quality = this.playerEvent.quality,
        time = this.playerEvent.time,
        timestamp = Calendar.getInstance().timeInMillis
    )
}
