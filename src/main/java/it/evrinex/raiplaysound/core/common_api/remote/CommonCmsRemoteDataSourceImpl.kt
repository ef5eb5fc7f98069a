/*
 * Fetches content from a remote CMS for the data layer: each method hands the caller's URL to the
 * injected service, then turns the response into an entity with a mapToEntity extension. The class
 * keeps no state beyond the service and the optional configuration, so calls need no set order.
 */
package it.evrinex.raiplaysound.core.common_api.remote

import it.evrinex.raiplaysound.core.common_api.data.model.channels_info.ChannelsInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.light_schedule.LightScheduleEntity
import it.evrinex.raiplaysound.core.common_api.data.model.onair.CurrentStreamingEntity
import it.evrinex.raiplaysound.core.common_api.data.model.output_url.OutputUrlEntity
import it.evrinex.raiplaysound.core.common_api.data.model.palinsestobyday.PalinsestoByDayEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.StaticPageEntity
import it.evrinex.raiplaysound.core.common_api.data.source.CommonCmsRemoteDataSource
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.common_api.remote.source.CommonCmsService
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import timber.log.Timber

/**
 * configuration may be null; it is forwarded unchanged to the mappers that accept it.
 */
class CommonCmsRemoteDataSourceImpl(
    private val commonCmsService: CommonCmsService,
    private val configuration: CommonConfiguration?
) : CommonCmsRemoteDataSource {

    /**
     * No call here is wrapped in try/catch, so a failing request or mapping throws to the caller.
     */
    override suspend fun getOnAir(url: String): CurrentStreamingEntity =
        commonCmsService.getOnAir(url).mapToEntity(configuration)

    override suspend fun getChannelsInfo(url: String): ChannelsInfoEntity {
        // Only this method logs, and it logs before the request, so the line appears even when the
        // call fails.
        Timber.i("Getting Channels info from remote...")
        return commonCmsService.getChannelsInfo(url).mapToEntity(configuration)
    }

    override suspend fun getAudioItem(url: String): ContentItemEntity =
        commonCmsService.getAudioItem(url).mapToEntity(configuration, null)

    /**
     * This mapper and the static-page one take no configuration.
     */
    override suspend fun getOutputUrl(url: String): OutputUrlEntity =
        commonCmsService.getOutputUrl(url).mapToEntity()

    override suspend fun getPalinsestoByDay(url: String): PalinsestoByDayEntity =
        commonCmsService.getPalinsestoByDay(url).mapToEntity(configuration)

    override suspend fun getStaticPage(url: String): StaticPageEntity =
        commonCmsService.getStaticPage(url).mapToEntity()

    override suspend fun getLightSchedule(url: String): LightScheduleEntity =
        commonCmsService.getLightSchedule(url).mapToEntity(configuration)
}
