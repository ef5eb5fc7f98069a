/*
 * Persists data through two DAOs of RaiPlaySoundDatabase. The first is a URL-keyed cache reached
 * through cacheDao, where each save converts the value in two steps before writing it. The second
 * is a media-item store reached through mediaItemDao, holding media items, their channels, track
 * info, DFP rows and seeks. saveMediaItems fans each item out into several related rows, and
 * deleteMediaItemById removes the link and DFP rows keyed by the item's uniqueName before the item
 * itself.
 */
package it.evrinex.raiplaysound.core.common_api.local

import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.LastPlayedEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.SeekEntity
import it.evrinex.raiplaysound.core.common_api.data.model.follow.FollowEntity
import it.evrinex.raiplaysound.core.common_api.data.model.player.MediaItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.player.UpdateSeekEntity
import it.evrinex.raiplaysound.core.common_api.data.model.track_info.dfp.DfpEntity
import it.evrinex.raiplaysound.core.common_api.data.source.LocalDatabaseDataSource
import it.evrinex.raiplaysound.core.common_api.local.database.RaiPlaySoundDatabase
import it.evrinex.raiplaysound.core.common_api.local.mapper.mapToEntity
import it.evrinex.raiplaysound.core.common_api.local.mapper.mapToLocal
import it.evrinex.raiplaysound.core.common_api.local.model.CacheItem
import it.evrinex.raiplaysound.core.common_api.local.model.transformDatabaseCacheEntity
import it.evrinex.raiplaysound.core.common_api.local.model.transformDbModel
import it.evrinex.raiplaysound.core.common_api.local.model.transformContentItemToDatabaseEntity
import it.evrinex.raiplaysound.core.common_api.local.model.transformFollowToDatabaseEntity
import it.evrinex.raiplaysound.core.common_api.local.model.transformLastPlayedToDatabaseEntity
import it.evrinex.raiplaysound.core.common_api.local.model.transformSeekToDatabaseEntity
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpEscapeGenreCross
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpEscapeTypologyCross

class DatabaseDataSourceImpl(private val database: RaiPlaySoundDatabase) : LocalDatabaseDataSource {

    /**
     * Any exception from the lookup or the conversion is caught and printed, so a caller gets null
     * both for a missing URL and for a failed read.
     */
    override fun getCachedValue(url: String): CacheItem.DatabaseCacheEntity? {
        var cachedData: CacheItem.DatabaseCacheEntity? = null
        try {
            val dbItem = database.cacheDao().getCacheItem(url)

            dbItem?.let {
                cachedData = it.transformDatabaseCacheEntity()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cachedData
    }

    /**
     * Converts the item into a cache entity keyed by url, then into the database model. Unlike
     * getCachedValue, failures here reach the caller.
     */
    override fun <T> saveValue(url: String, item: T) {
        database.cacheDao()
            .saveItem(
                item = item.transformDatabaseCacheEntity(url).transformDbModel()
            )
    }

    /**
     * The typed list saves below follow the same two-step conversion with a list-specific first
     * step, and all write through the same cacheDao keyed by url.
     */
    override fun saveLastPlayed(url: String, item: List<LastPlayedEntity>) {
        database.cacheDao()
            .saveItem(
                item = item.transformLastPlayedToDatabaseEntity(url).transformDbModel()
            )
    }

    override fun saveSeeks(url: String, item: List<SeekEntity>) {
        database.cacheDao()
            .saveItem(
                item = item.transformSeekToDatabaseEntity(url).transformDbModel()
            )
    }

    override fun saveFollows(url: String, item: List<FollowEntity>) {
        database.cacheDao()
            .saveItem(
                item = item.transformFollowToDatabaseEntity(url).transformDbModel()
            )
    }

    override fun saveContentItems(url: String, item: List<ContentItemEntity>) {
        database.cacheDao()
            .saveItem(
                item = item.transformContentItemToDatabaseEntity(url).transformDbModel()
            )
    }

    override fun removeValue(url: String) {
        database.cacheDao().remove(url)
    }

    override suspend fun saveMediaItems(items: List<MediaItemEntity>, excClear: Boolean): Boolean {
        // With excClear true, every stored media item is deleted first, so the list replaces the
        // store; otherwise the items are saved alongside the existing ones.
        if (excClear) database.mediaItemDao().deleteAll()

        items.forEach { entity ->
            // Channel
            val channel = entity.channel?.mapToLocal()
            database.mediaItemDao().apply {
                channel?.let {
                    saveItem(it)
                }

                // Media item
                saveItem(entity.mapToLocal(channel?.palinsestoId))

                // DFP object
                entity.uniqueName.saveDfp(entity.trackInfo?.dfpEntity)
                // Each item can yield two DFP records: the track's dfpEntity under uniqueName and
                // contextDfp under programId. deleteMediaItemById passes only uniqueName to its
                // DFP deletes, so the programId record is not removed there.
                entity.programId.saveDfp(entity.trackInfo?.contextDfp)

                // Track info
                entity.trackInfo?.let {
                    saveItem(it.mapToLocal())
                }
            }
        }

        // Always returns true once the loop finishes; exceptions from the DAO propagate instead of
        // producing false.
        return true
    }

    /**
     * The receiver string is the owner id for the DFP rows. Each escaped genre and typology is
     * saved together with a cross row linking the owner to its id, and then the DFP row itself is
     * saved with id set to the owner. A null dfpEntity saves nothing, and empty lists save only
     * the DFP row.
     */
    private fun String.saveDfp(dfpEntity: DfpEntity?) {
        database.mediaItemDao().apply {
            dfpEntity?.let { dfp ->
                dfp.escapedGenres.forEach { eGenre ->
                    saveItem(eGenre.mapToLocal())
                    // this@saveDfp is needed because inside apply, this refers to the DAO rather
                    // than the owner string.
                    saveItem(DfpEscapeGenreCross(this@saveDfp, eGenre.id))
                }
                dfp.escapedTypology.forEach { eTypology ->
                    saveItem(eTypology.mapToLocal())
                    saveItem(DfpEscapeTypologyCross(this@saveDfp, eTypology.id))
                }

                saveItem(dfp.mapToLocal(id = this@saveDfp))
            }
        }
    }

    override fun getAll(): List<MediaItemEntity> {
        // Maps every stored row; an empty table yields an empty list.
        return database.mediaItemDao().getAll().map {
            it.mapToEntity()
        }
    }

    override fun getMediaItemById(uniqueName: String): MediaItemEntity? {
        return database.mediaItemDao().getMediaItemById(uniqueName)
            ?.mapToEntity()
    }

    override fun deleteMediaItemById(uniqueName: String) {
        // The genre and typology link rows and the DFP row are removed before the media item; the
        // escaped genre and typology rows themselves are left in place.
        database.mediaItemDao().apply {
            deleteCrossEscapeGenreById(uniqueName)
            deleteCrossEscapeTypologyById(uniqueName)
            deleteDfpByMediaItemId(uniqueName)

            deleteMediaItemById(uniqueName)
        }
    }

    override fun saveSeek(seek: UpdateSeekEntity) {
        database.mediaItemDao().saveSeek(seek.mapToLocal())
    }

    override fun getSeek(pathId: String): SeekEntity? {
        // Looks up by pathId, while deleteSeek below takes a uniqueName.
        return database.mediaItemDao().getSeekByPathId(pathId)?.mapToEntity()
    }

    override fun deleteSeek(uniqueName: String) {
        database.mediaItemDao().deleteSeekById(uniqueName)
    }

    override fun cleanSeek() {
        database.mediaItemDao().cleanSeek()
    }
}
