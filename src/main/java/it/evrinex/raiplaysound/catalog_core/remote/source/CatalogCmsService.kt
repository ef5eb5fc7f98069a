/*
 * Read-only Retrofit interface for CMS content: every method is a GET whose full address comes
 * through @Url, with no body or query parameters. Home, explore and generic pages share
 * GenericPageResponse, so one model parses them all. The remaining calls each map to their own
 * response type for filters, menu, TV guide, schedule days, channel info, program info and
 * archive.
 */
package it.evrinex.raiplaysound.catalog_core.remote.source

import it.evrinex.raiplaysound.catalog_core.remote.model.archive.ArchivePageResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.catalog.GenericPageResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.catalog.ScheduleDaysResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.channel_page_info.ChannelPageInfoResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.menu.MenuResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.tv_guide.TvGuidePageResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.program.ProgramFromFIlterResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.common.program.ProgramItemResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface CatalogCmsService {
    @GET
    suspend fun getHome(@Url url: String): GenericPageResponse

    @GET
    suspend fun getExplorePage(@Url url: String): GenericPageResponse

    @GET
    suspend fun getGenericPage(@Url url: String): GenericPageResponse

    /**
     * Filter criteria can travel only inside the URL, since the call has no other parameter.
     */
    @GET
    suspend fun getFilterResult(@Url url: String): ProgramFromFIlterResponse

    @GET
    suspend fun getMenu(@Url url: String): MenuResponse

    /**
     * Returns TvGuidePageResponse, whose fields may all be null.
     */
    @GET
    suspend fun getTvGuidePage(@Url url: String): TvGuidePageResponse

    @GET
    suspend fun getScheduleDays(@Url url: String): ScheduleDaysResponse

    @GET
    suspend fun getChannelPageInfo(@Url url: String): ChannelPageInfoResponse

    @GET
    suspend fun getProgramInfo(@Url url: String): ProgramItemResponse

    @GET
    suspend fun getArchivePage(@Url url: String): ArchivePageResponse
}
