/*
 * Declares storage for url-keyed cache values, media items, seeks, and per-url lists of follows,
 * content items and last played entries. Only saveMediaItems suspends and reports its outcome as a
 * Boolean. Every other method is a plain call.
 */
package it.evrinex.raiplaysound.core.common_api.data.source

import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.LastPlayedEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.SeekEntity
import it.evrinex.raiplaysound.core.common_api.data.model.follow.FollowEntity
import it.evrinex.raiplaysound.core.common_api.data.model.player.MediaItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.player.UpdateSeekEntity
import it.evrinex.raiplaysound.core.common_api.local.model.CacheItem

interface LocalDatabaseDataSource {
    /**
     * Generic in T but read back through getCachedValue as an untyped DatabaseCacheEntity, so the
     * caller must know what was stored under that url.
     */
    fun <T> saveValue(url: String, item: T)
    fun getCachedValue(url: String): CacheItem.DatabaseCacheEntity?
    fun removeValue(url: String)

    suspend fun saveMediaItems(items: List<MediaItemEntity>, excClear: Boolean): Boolean
    fun getAll(): List<MediaItemEntity>
    fun getMediaItemById(uniqueName: String): MediaItemEntity?
    fun deleteMediaItemById(uniqueName: String)

    fun saveFollows(url: String, item: List<FollowEntity>)

    /**
     * Seeks are read by pathId, deleted by uniqueName and saved from UpdateSeekEntity rather than
     * SeekEntity. cleanSeek takes no key.
     */
    fun getSeek(pathId: String): SeekEntity?
    fun saveSeek(seek: UpdateSeekEntity)
    fun deleteSeek(uniqueName: String)
    fun cleanSeek()

    fun saveSeeks(url: String, item: List<SeekEntity>)

    fun saveContentItems(url: String, item: List<ContentItemEntity>)

    fun saveLastPlayed(url: String, item: List<LastPlayedEntity>)
}
