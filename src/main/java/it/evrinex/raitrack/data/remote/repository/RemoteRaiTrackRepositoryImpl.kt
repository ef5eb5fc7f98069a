/*
 * Adapts the repository contract to the remote data source. Each call forces its arguments to
 * non-null, maps domain models into request objects and passes them to RaiTrackDataSource with the
 * target url. Any non-null reply is mapped back to RaitrackTrackInfoResult, and a null reply comes
 * through as a null result rather than an error.
 */
package it.evrinex.raitrack.data.remote.repository

import it.evrinex.raitrack.data.mapper.mapToEntity
import it.evrinex.raitrack.data.mapper.mapToModel
import it.evrinex.raitrack.data.remote.datasource.RaiTrackDataSource
import it.evrinex.raitrack.data.remote.mappers.mapToRequest
import it.evrinex.raitrack.data.repository.RaiTrackRepository
import it.evrinex.raitrack.domain.model.RaiTrackIds
import it.evrinex.raitrack.domain.model.RaiTrackSequenceInfo
import it.evrinex.raitrack.domain.model.RaitrackTrackInfo
import it.evrinex.raitrack.domain.model.RaitrackTrackInfoResult
import it.evrinex.raitrack.domain.model.track_error.RaiTrackError

class RemoteRaiTrackRepositoryImpl(private val raiTrackDataSource: RaiTrackDataSource) : RaiTrackRepository{

    /**
     * A null url, trackInfo or raiTrackIds throws before anything is sent.
     */
    override suspend fun sendTrack(
        url: String?,
        trackInfo: RaitrackTrackInfo?,
        raiTrackIds: RaiTrackIds?
    ): RaitrackTrackInfoResult? =
        raiTrackDataSource.send(url!!, trackInfo!!.mapToEntity(raiTrackIds!!))?.mapToModel()

    /**
     * The list is checked with a safe call before correlatedId is forced, so a null list sends a
     * null body and a null correlatedId throws only when the list is present; a null url always
     * throws.
     */
    override suspend fun sendSequenceTrack(
        url: String?,
        correlatedId: String?,
        raiTrackSequenceInfo: List<RaiTrackSequenceInfo>?
    ): RaitrackTrackInfoResult? =
        raiTrackDataSource.sendSequenceTrack(url!!, raiTrackSequenceInfo?.mapToRequest(correlatedId!!))?.mapToModel()

    /**
     * A null url or trackError throws before anything is sent.
     */
    override suspend fun sendTrackError(
        url: String?,
        trackError: RaiTrackError?
    ): RaitrackTrackInfoResult? =
        raiTrackDataSource.sendTrackError(url!!, trackError!!.mapToEntity())?.mapToModel()
}
