/*
 * Declares a url-keyed in-memory cache for catalog content, with a getter and a saver for each of
 * six content types. Getters return the value wrapped in InMemoryCacheEntity while saves take the
 * raw entity, so the implementation does the wrapping. The cached types follow the reads of
 * CatalogCmsDataSource, except that the menu and the TV guide have no cache pair here. A single
 * getPage and savePage pair serves GenericPageEntity, the type that the generic, explore and home
 * pages share.
 */
package it.evrinex.raiplaysound.catalog_core.data.source

import it.evrinex.raiplaysound.catalog_core.data.model.archive.ArchivePageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.catalog.GenericPageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info.ChannelPageInfoEntity
import it.evrinex.raiplaysound.catalog_core.data.model.schedule_day.ScheduleDaysEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.ProgramItemEntity
import it.evrinex.raiplaysound.core.common_api.local.model.CacheItem.InMemoryCacheEntity

interface CatalogCmsInMemoryDataSource {

    /**
     * Null when nothing was saved for this url, so callers must handle a missing entry.
     */
    suspend fun getPage(url: String): InMemoryCacheEntity<GenericPageEntity>?

    suspend fun getProgramInfo(url: String): InMemoryCacheEntity<ProgramItemEntity>?

    suspend fun getChannelPageInfo(url: String): InMemoryCacheEntity<ChannelPageInfoEntity>?

    suspend fun getScheduleDays(url: String): InMemoryCacheEntity<ScheduleDaysEntity>?

    suspend fun getFilterResult(url: String): InMemoryCacheEntity<List<ContentItemEntity>>?

    suspend fun getArchivePage(url: String): InMemoryCacheEntity<ArchivePageEntity>?

    suspend fun savePage(url: String, data: GenericPageEntity)

    /**
     * Each save and its matching getter take the same url parameter, so callers need to pass the
     * same url string to find a saved entry.
     */
    suspend fun saveProgramInfo(url: String, data: ProgramItemEntity)

    suspend fun saveChannelPageInfo(url: String, data: ChannelPageInfoEntity)

    suspend fun saveScheduleDays(url: String, data: ScheduleDaysEntity)

    suspend fun saveFilterResult(url: String, data: List<ContentItemEntity>)

    suspend fun saveArchivePage(url: String, data: ArchivePageEntity)
}
