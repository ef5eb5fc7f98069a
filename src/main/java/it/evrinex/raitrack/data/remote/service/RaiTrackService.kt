/*
 * Declares the Retrofit endpoints that post tracking data. All three take the full target address
 * through @Url rather than a path fixed on the annotation. Each returns a Deferred wrapping the
 * raw Response, so callers can read the status as well as the decoded
 * RaitrackTrackInfoResultResponseData.
 */
package it.evrinex.raitrack.data.remote.service

import it.evrinex.raitrack.data.remote.model.RaiTrackSequenceInfoRequest
import it.evrinex.raitrack.data.remote.model.RaitrackTrackInfoResponseData
import it.evrinex.raitrack.data.remote.model.RaitrackTrackInfoResultResponseData
import it.evrinex.raitrack.data.remote.model.track_error.RaiTrackErrorRequest
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface RaiTrackService {

    @POST
    fun sendTrackAsync(
        @Url url: String,
        @Body trackInfo: RaitrackTrackInfoResponseData?
    ): Deferred<Response<RaitrackTrackInfoResultResponseData>>

    @POST
    fun sendSequenceTrackAsync(
        @Url url: String,
        @Body trackSequenceInfo: RaiTrackSequenceInfoRequest?
    ): Deferred<Response<RaitrackTrackInfoResultResponseData>>

    @POST
    fun sendTrackErrorAsync(
        @Url url: String,
        @Body trackErrorRequest: RaiTrackErrorRequest?
    ): Deferred<Response<RaitrackTrackInfoResultResponseData>>
}
