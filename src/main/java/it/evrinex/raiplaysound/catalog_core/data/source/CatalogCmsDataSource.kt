/*
 * Declares the suspend reads of catalog content: the menu, generic, explore and home pages,
 * program info, schedule days, the TV guide, channel page info, filter results and archive pages.
 * Each call takes only a url and returns one entity or list, so the caller decides which endpoint
 * each piece comes from. getGenericPage, getExplorePage and getHome share the GenericPageEntity
 * type, so code that consumes one of them can handle all three.
 */
package it.evrinex.raiplaysound.catalog_core.data.source

import it.evrinex.raiplaysound.catalog_core.data.model.archive.ArchivePageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.catalog.GenericPageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info.ChannelPageInfoEntity
import it.evrinex.raiplaysound.catalog_core.data.model.menu.MenuEntity
import it.evrinex.raiplaysound.catalog_core.data.model.schedule_day.ScheduleDaysEntity
import it.evrinex.raiplaysound.catalog_core.data.model.tv_guide.TvGuidePageEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.ProgramItemEntity

interface CatalogCmsDataSource {

    suspend fun getMenu(url: String): MenuEntity

    suspend fun getGenericPage(url: String): GenericPageEntity

    suspend fun getExplorePage(url: String): GenericPageEntity

    suspend fun getProgramInfo(url: String): ProgramItemEntity

    suspend fun getScheduleDays(url: String): ScheduleDaysEntity

    suspend fun getTvGuidePage(url: String): TvGuidePageEntity

    suspend fun getChannelPageInfo(url: String): ChannelPageInfoEntity

    suspend fun getFilterResult(url: String): List<ContentItemEntity>

    suspend fun getHome(url: String): GenericPageEntity

    suspend fun getArchivePage(url: String): ArchivePageEntity
}
