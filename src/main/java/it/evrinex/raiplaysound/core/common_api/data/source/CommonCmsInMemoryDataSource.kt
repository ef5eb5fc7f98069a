/*
 * Declares a non-suspending in-memory cache; being internal, it is usable only inside its module.
 * Each getter returns a nullable CacheItem.InMemoryCacheEntity wrapper, so callers must handle an
 * absent entry. Channels info, seeks and last played each use a single slot with no key on save.
 * Static pages, PalinsestoByDay entries and audio items are keyed by url.
 */
package it.evrinex.raiplaysound.core.common_api.data.source

import it.evrinex.raiplaysound.core.common_api.data.model.channels_info.ChannelsInfoEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.LastPlayedEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.SeekEntity
import it.evrinex.raiplaysound.core.common_api.data.model.palinsestobyday.PalinsestoByDayEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.StaticPageEntity
import it.evrinex.raiplaysound.core.common_api.local.model.CacheItem

internal interface CommonCmsInMemoryDataSource {
    fun saveChannelsInfo(channelsInfoEntity: ChannelsInfoEntity)
    fun getChannelsInfo(): CacheItem.InMemoryCacheEntity<ChannelsInfoEntity>?
    fun removeChannelsInfo()

    fun saveStaticPage(url: String, data: StaticPageEntity)
    fun getStaticPage(url: String): CacheItem.InMemoryCacheEntity<StaticPageEntity>?

    fun saveAllSeek(seeks: List<SeekEntity>)
    fun getAllSeek(): CacheItem.InMemoryCacheEntity<List<SeekEntity>>?
    fun removeAllSeeks()

    fun saveLastPlayed(lastPlayedEntity: List<LastPlayedEntity>)
    /**
     * Reads by user, although saveLastPlayed receives no user argument.
     */
    fun getLastPlayed(user: String): CacheItem.InMemoryCacheEntity<List<LastPlayedEntity>>?
    fun removeLastPlayed()

    fun savePalinsestoByDay(url: String, palinsestoByDay: PalinsestoByDayEntity)
    fun getPalinsestoByDay(url: String): CacheItem.InMemoryCacheEntity<PalinsestoByDayEntity>?
    fun removePalinsestoByDay()

    /**
     * Static pages and audio items have save and get methods but no remove method, unlike the
     * other four cached kinds.
     */
    fun saveAudioItem(url: String, data: ContentItemEntity)
    fun getAudioItem(url: String): CacheItem.InMemoryCacheEntity<ContentItemEntity>?
}
