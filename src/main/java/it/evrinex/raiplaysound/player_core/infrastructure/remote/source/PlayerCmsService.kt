/*
 * Retrofit suspend GET that loads program details from a URL the caller supplies in full.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.remote.source

import it.evrinex.raiplaysound.core.common_api.remote.model.common.program.ProgramItemResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface PlayerCmsService {

    @GET
    suspend fun getProgramInfo(@Url url: String): ProgramItemResponse
}
