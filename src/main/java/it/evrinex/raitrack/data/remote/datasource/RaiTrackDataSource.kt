/*
 * Sends tracking payloads to a URL chosen by the caller through RaiTrackService, and turns the
 * reply into a RaitrackTrackInfoResultEntity. Each of the three methods awaits the service call
 * and then applies the same rule. Only HTTP 200 yields a result, mapped with mapToEntity. Any
 * other code, successful or not, throws a RuntimeException that carries the code and the raw
 * status message. The class holds only the service, so the methods can be called in any order.
 */
package it.evrinex.raitrack.data.remote.datasource

import it.evrinex.raitrack.data.model.RaitrackTrackInfoEntity
import it.evrinex.raitrack.data.model.RaitrackTrackInfoResultEntity
import it.evrinex.raitrack.data.model.track_error.RaiTrackErrorEntity
import it.evrinex.raitrack.data.remote.mappers.mapToEntity
import it.evrinex.raitrack.data.remote.mappers.mapToRequest
import it.evrinex.raitrack.data.remote.mappers.mapToResponseData
import it.evrinex.raitrack.data.remote.model.RaiTrackSequenceInfoRequest
import it.evrinex.raitrack.data.remote.service.RaiTrackService

class RaiTrackDataSource(private val raiTrackService: RaiTrackService) {
    /**
     * Converts the entity with mapToResponseData before the call. A null result means the 200
     * reply had no body.
     */
    suspend fun send(url: String, trackInfo: RaitrackTrackInfoEntity): RaitrackTrackInfoResultEntity? =
        trackInfo.mapToResponseData().let { data ->
            raiTrackService.sendTrackAsync(url, data).await().let { response ->
                when {
                    response.isSuccessful -> {
                        // isSuccessful is true for any 2xx code. A 201 or 204 therefore reaches
                        // the inner else and throws instead of returning.
                        when (response.code()) {
                            200 -> return response.body()?.mapToEntity()
                            else -> throw RuntimeException("${response.code()} - ${response.raw().message}")
                        }
                    }
                    else -> {
                        throw RuntimeException("${response.code()} - ${response.raw().message}")
                    }
                }
            }
        }

    /**
     * The request goes to the service as given, with no mapping, and it may be null.
     * List<RaiTrackSequenceInfo>.mapToRequest is one way to build it.
     */
    suspend fun sendSequenceTrack(url: String, trackSequenceInfo: RaiTrackSequenceInfoRequest?): RaitrackTrackInfoResultEntity? {
        raiTrackService.sendSequenceTrackAsync(url, trackSequenceInfo).await().let { response ->
            when {
                response.isSuccessful -> {
                    when(response.code()) {
                        200 -> return response.body()?.mapToEntity()
                        else -> throw RuntimeException("${response.code()} - ${response.raw().message}")
                    }
                }
                else -> throw RuntimeException("${response.code()} - ${response.raw().message}")
            }
        }
    }

    suspend fun sendTrackError(url: String, trackErrorEntity: RaiTrackErrorEntity): RaitrackTrackInfoResultEntity?{
        // The error entity is converted by the mapToRequest in RaiTrackErrorMapper. The reply is
        // handled exactly as in send.
        raiTrackService.sendTrackErrorAsync(url,trackErrorEntity.mapToRequest()).await().let { response->
            when{
                response.isSuccessful -> {
                    when(response.code()){
                        200 -> return response.body()?.mapToEntity()
                        else -> throw RuntimeException("${response.code()} - ${response.raw().message}")
                    }
                }
                else -> throw RuntimeException("${response.code()} - ${response.raw().message}")
            }
        }
    }

}
