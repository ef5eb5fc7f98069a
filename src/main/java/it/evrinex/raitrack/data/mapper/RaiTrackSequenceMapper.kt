package it.evrinex.raitrack.data.mapper

import it.evrinex.raitrack.domain.model.RaiTrackSequenceInfo
import it.evrinex.raitrack.domain.model.RaitrackTrackInfo

import java.util.Calendar

/**
 * The timestamp is taken at mapping time in epoch milliseconds; playerEvent name and decile become
 * typology and mediaTime.
 */
fun RaitrackTrackInfo.mapToTrackSequenceInfo(): RaiTrackSequenceInfo {
    return RaiTrackSequenceInfo(
        typology = this.playerEvent.name,
        mediaTime = this.playerEvent.decile,
        quality = this.playerEvent.quality,
        duration = this.playerEvent.time,
        createDateTimestamp = Calendar.getInstance().timeInMillis
    )
}
