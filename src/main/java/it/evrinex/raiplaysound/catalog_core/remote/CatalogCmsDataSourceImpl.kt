/*
 * Fetches catalog CMS content from a remote service and turns each raw response into a domain
 * entity. Each method passes its url unchanged to the service call of the same role, then maps the
 * result with an extension mapper. All mappers but the menu's receive the optional configuration.
 * Apart from its two constructor values the class keeps no state, and any failure thrown by the
 * service reaches the caller.
 */
package it.evrinex.raiplaysound.catalog_core.remote

import it.evrinex.raiplaysound.catalog_core.data.model.archive.ArchivePageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.catalog.GenericPageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info.ChannelPageInfoEntity
import it.evrinex.raiplaysound.catalog_core.data.model.menu.MenuEntity
import it.evrinex.raiplaysound.catalog_core.data.model.schedule_day.ScheduleDaysEntity
import it.evrinex.raiplaysound.catalog_core.data.model.tv_guide.TvGuidePageEntity
import it.evrinex.raiplaysound.catalog_core.data.source.CatalogCmsDataSource
import it.evrinex.raiplaysound.catalog_core.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.catalog_core.remote.mapper.maptoEntity
import it.evrinex.raiplaysound.catalog_core.remote.source.CatalogCmsService
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.ProgramItemEntity
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

/**
 * The configuration is nullable and is handed on unchanged, so each mapper that takes it gets the
 * same possibly-null value.
 */
class CatalogCmsDataSourceImpl(
    private val catalogCmsService: CatalogCmsService, private val configuration: CommonConfiguration?
) : CatalogCmsDataSource {

    /**
     * Home, generic and explore pages all yield GenericPageEntity, though each calls its own
     * service endpoint.
     */
    override suspend fun getHome(url: String): GenericPageEntity {
        return catalogCmsService.getHome(url).mapToEntity(configuration)
    }

    /**
     * Which imported mapToEntity runs is chosen by the type of the service response.
     */
    override suspend fun getProgramInfo(url: String): ProgramItemEntity {
        return catalogCmsService.getProgramInfo(url).mapToEntity(configuration)
    }

    override suspend fun getGenericPage(url: String): GenericPageEntity {
        return catalogCmsService.getGenericPage(url).mapToEntity(configuration)
    }

    override suspend fun getArchivePage(url: String): ArchivePageEntity {
        return catalogCmsService.getArchivePage(url).mapToEntity(configuration)
    }

    override suspend fun getExplorePage(url: String): GenericPageEntity {
        return catalogCmsService.getExplorePage(url).mapToEntity(configuration)
    }

    override suspend fun getChannelPageInfo(url: String): ChannelPageInfoEntity {
        return catalogCmsService.getChannelPageInfo(url).mapToEntity(configuration)
    }

    override suspend fun getScheduleDays(url: String): ScheduleDaysEntity {
        return catalogCmsService.getScheduleDays(url).mapToEntity(configuration)
    }

    /**
     * Only the menu mapping ignores the configuration, through maptoEntity.
     */
    override suspend fun getMenu(url: String): MenuEntity {
        return catalogCmsService.getMenu(url).maptoEntity()
    }

    /**
     * Filter results come back as a plain list of content items, not as a page entity.
     */
    override suspend fun getFilterResult(url: String): List<ContentItemEntity> {
        return catalogCmsService.getFilterResult(url).mapToEntity(configuration)
    }

    override suspend fun getTvGuidePage(url: String): TvGuidePageEntity {
        return catalogCmsService.getTvGuidePage(url).mapToEntity(configuration)
    }

}
