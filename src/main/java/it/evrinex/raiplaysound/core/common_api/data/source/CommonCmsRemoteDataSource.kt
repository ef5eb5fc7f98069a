/*
 * Declares suspend fetches that each take a request url and return one non-null entity: audio
 * item, channels info, on-air data, PalinsestoByDay, output url, static page and light schedule.
 * Four of these results, the audio item, channels info, static page and PalinsestoByDay, have
 * matching save methods in CommonCmsInMemoryDataSource.
 */
package it.evrinex.raiplaysound.core.common_api.data.source

import it.evrinex.raiplaysound.core.common_api.data.model.channels_info.ChannelsInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.light_schedule.LightScheduleEntity
import it.evrinex.raiplaysound.core.common_api.data.model.onair.CurrentStreamingEntity
import it.evrinex.raiplaysound.core.common_api.data.model.output_url.OutputUrlEntity
import it.evrinex.raiplaysound.core.common_api.data.model.palinsestobyday.PalinsestoByDayEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.StaticPageEntity

interface CommonCmsRemoteDataSource {
    suspend fun getAudioItem(url: String): ContentItemEntity

    suspend fun getChannelsInfo(url: String): ChannelsInfoEntity

    /**
     * Has no counterpart in the in-memory cache, like getOutputUrl and getLightSchedule.
     */
    suspend fun getOnAir(url: String): CurrentStreamingEntity

    suspend fun getPalinsestoByDay(url: String): PalinsestoByDayEntity

    suspend fun getOutputUrl(url: String): OutputUrlEntity

    suspend fun getStaticPage(url: String): StaticPageEntity

    suspend fun getLightSchedule(url: String): LightScheduleEntity
}
