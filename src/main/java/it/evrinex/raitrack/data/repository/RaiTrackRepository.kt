/*
 * Defines the contract for sending a single track, a correlated sequence of tracks or an error
 * report to a given url, each suspending and yielding a nullable RaitrackTrackInfoResult.
 */
package it.evrinex.raitrack.data.repository

import it.evrinex.raitrack.domain.model.RaiTrackIds
import it.evrinex.raitrack.domain.model.RaiTrackSequenceInfo
import it.evrinex.raitrack.domain.model.RaitrackTrackInfo
import it.evrinex.raitrack.domain.model.RaitrackTrackInfoResult
import it.evrinex.raitrack.domain.model.track_error.RaiTrackError

interface RaiTrackRepository {
    suspend fun sendTrack(url: String?, trackInfo: RaitrackTrackInfo?, raiTrackIds: RaiTrackIds?): RaitrackTrackInfoResult?
    suspend fun sendSequenceTrack(url: String?, correlatedId: String?, raiTrackSequenceInfo: List<RaiTrackSequenceInfo>?): RaitrackTrackInfoResult?
    suspend fun sendTrackError(url: String?, trackError: RaiTrackError?): RaitrackTrackInfoResult?
}
