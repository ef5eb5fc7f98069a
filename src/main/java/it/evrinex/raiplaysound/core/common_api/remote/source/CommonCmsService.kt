/*
 * Declares read-only GET endpoints for content data: single audio items, schedules, day listings,
 * channel info, static pages, what is on air and output URLs. Each method takes its full address
 * through @Url and suspends until Gson has turned the body into the declared response type.
 * Failures are thrown, not returned as null.
 */
package it.evrinex.raiplaysound.core.common_api.remote.source

import it.evrinex.raiplaysound.core.common_api.remote.model.channels_info.ChannelsInfoResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentItemResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.StaticPageResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.light_schedule.LightScheduleResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.output_url.OutputUrlResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.onair.CurrentStreamingResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.response.palinsesto.PalinsestoByDayResponse

import retrofit2.http.GET
import retrofit2.http.Url

interface CommonCmsService {

    @GET
    suspend fun getAudioItem(@Url url: String): ContentItemResponse

    @GET
    suspend fun getLightSchedule(@Url url: String) : LightScheduleResponse

    @GET
    suspend fun getPalinsestoByDay(@Url url: String): PalinsestoByDayResponse

    @GET
    suspend fun getChannelsInfo(@Url url: String) : ChannelsInfoResponse

    @GET
    suspend fun getStaticPage(@Url url: String): StaticPageResponse

    @GET
    suspend fun getOnAir(@Url url: String): CurrentStreamingResponse

    @GET
    suspend fun getOutputUrl(@Url url: String): OutputUrlResponse
}
