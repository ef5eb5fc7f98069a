/*
 * Declares Retrofit suspend calls to a backend, where each caller passes the full endpoint URL
 * through @Url: fetching the next episode, posting a seek position and retrieving last-played
 * positions.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.remote.source

import it.evrinex.raiplaysound.core.common_api.remote.model.common.LastPlayedSeek
import it.evrinex.raiplaysound.core.common_api.remote.model.common.SeekRequest
import it.evrinex.raiplaysound.core.common_api.remote.model.common.SeekResponse
import it.evrinex.raiplaysound.player_core.infrastructure.remote.model.next_episode.NextEpisodeResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface PlayerBeService {

    /**
     * When pathPage is null, Retrofit leaves the path-page header out of the request.
     */
    @GET
    suspend fun getNextEpisode(
        @Url url: String,
        @Header("path-id") pathId: String,
        @Header("path-page") pathPage: String?
    ): NextEpisodeResponse

    @POST
    suspend fun updateSeek(
        @Url url: String,
        @Body item: SeekRequest
    ) : SeekResponse

    /**
     * Sends a POST with no body and reads the last-played list from the response.
     */
    @POST
    suspend fun lastPlayed(
        @Url url: String
    ) : List<LastPlayedSeek>
}
