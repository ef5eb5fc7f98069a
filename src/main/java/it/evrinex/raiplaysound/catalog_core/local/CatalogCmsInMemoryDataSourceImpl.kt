/*
 * Keeps six separate in-memory caches of catalog data, each a map keyed by request URL. Every save
 * method wraps its entity with transformInMemoryCacheItem and stores it under that URL, replacing
 * any earlier entry. The matching get method reads the same map back and returns null when nothing
 * was saved for that URL. The maps live only as long as this instance, and nothing here removes
 * entries, so each one stays until the same URL is saved again.
 */
package it.evrinex.raiplaysound.catalog_core.local

import it.evrinex.raiplaysound.catalog_core.data.model.archive.ArchivePageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.catalog.GenericPageEntity
import it.evrinex.raiplaysound.catalog_core.data.model.channel_page_info.ChannelPageInfoEntity
import it.evrinex.raiplaysound.catalog_core.data.model.schedule_day.ScheduleDaysEntity
import it.evrinex.raiplaysound.catalog_core.data.source.CatalogCmsInMemoryDataSource
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.program.ProgramItemEntity
import it.evrinex.raiplaysound.core.common_api.local.model.CacheItem.InMemoryCacheEntity
import it.evrinex.raiplaysound.core.common_api.local.model.transformInMemoryCacheItem

class CatalogCmsInMemoryDataSourceImpl : CatalogCmsInMemoryDataSource {

    /**
     * Keys are compared as whole strings, so URLs that differ only in query order or letter case
     * are cached as separate entries.
     */
    private val pageCache = mutableMapOf<String, InMemoryCacheEntity<GenericPageEntity>>()
    private val scheduleCache = mutableMapOf<String, InMemoryCacheEntity<ScheduleDaysEntity>>()
    private val channelPageCache = mutableMapOf<String, InMemoryCacheEntity<ChannelPageInfoEntity>>()
    private val filterCache = mutableMapOf<String, InMemoryCacheEntity<List<ContentItemEntity>>>()
    private val programItemCache = mutableMapOf<String, InMemoryCacheEntity<ProgramItemEntity>>()
    private val archivePageCache = mutableMapOf<String, InMemoryCacheEntity<ArchivePageEntity>>()

    /**
     * Returns the wrapped entry as stored, with no staleness check made here; an unknown URL
     * yields null.
     */
    override suspend fun getPage(url: String): InMemoryCacheEntity<GenericPageEntity>? = pageCache[url]

    override suspend fun savePage(url: String, data: GenericPageEntity) {
        // Assigning to the key overwrites any entry for this URL, so the newest page replaces the
        // old one.
        pageCache[url] = data.transformInMemoryCacheItem()
    }

    override suspend fun getScheduleDays(url: String): InMemoryCacheEntity<ScheduleDaysEntity>? = scheduleCache[url]

    override suspend fun saveScheduleDays(url: String, data: ScheduleDaysEntity) {
        scheduleCache[url] = data.transformInMemoryCacheItem()
    }

    override suspend fun getChannelPageInfo(url: String): InMemoryCacheEntity<ChannelPageInfoEntity>? = channelPageCache[url]


    override suspend fun saveChannelPageInfo(url: String, data: ChannelPageInfoEntity) {
        channelPageCache[url] = data.transformInMemoryCacheItem()
    }

    /**
     * A whole list is cached per URL; an empty list is still stored as a real entry, distinct from
     * the null that a miss returns.
     */
    override suspend fun getFilterResult(url: String): InMemoryCacheEntity<List<ContentItemEntity>>? = filterCache[url]

    override suspend fun saveFilterResult(url: String, data: List<ContentItemEntity>) {
        filterCache[url] = data.transformInMemoryCacheItem()
    }

    override suspend fun getProgramInfo(url: String): InMemoryCacheEntity<ProgramItemEntity>? = programItemCache[url]

    override suspend fun saveProgramInfo(url: String, data: ProgramItemEntity) {
        programItemCache[url] = data.transformInMemoryCacheItem()
    }

    override suspend fun getArchivePage(url: String): InMemoryCacheEntity<ArchivePageEntity>? = archivePageCache[url]

    override suspend fun saveArchivePage(url: String, data: ArchivePageEntity) {
        archivePageCache[url] = data.transformInMemoryCacheItem()
    }
}
