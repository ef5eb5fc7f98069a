/*
 * Stores and reads player media items in the local database, turning each RaiPlaySoundMediaItem
 * into a MediaItemEntity on the way in and back on the way out, using the converters in
 * MediaItemMapperExt.
 */
package it.evrinex.raiplaysound.player_core.infrastructure.data

import it.evrinex.raiplaysound.core.common_api.data.source.LocalDatabaseDataSource
import it.evrinex.raiplaysound.player_core.infrastructure.data.mapper.mapToMediaItem
import it.evrinex.raiplaysound.player_core.infrastructure.data.mapper.mapToRaiPlaySoundMediaItem
import it.evrinex.raiplaysound.player_core.infrastructure.domain.MediaPlayerRepository
import it.evrinex.raiplaysound.player_core.media.service.library.model.RaiPlaySoundMediaItem

class MediaPlayerRepoImpl(private val localDatabase: LocalDatabaseDataSource): MediaPlayerRepository {
    /**
     * Every item is mapped before the call, so an empty list still reaches the database, and
     * clearAll is passed on unchanged; what it clears is decided by the data source.
     */
    override suspend fun saveMediaItems(items: List<RaiPlaySoundMediaItem>, clearAll: Boolean) =
        localDatabase.saveMediaItems(
            items.map { it.mapToMediaItem() },
            clearAll
        )

    override suspend fun getAll(): List<RaiPlaySoundMediaItem> =
        localDatabase.getAll().map { it.mapToRaiPlaySoundMediaItem() }

    /**
     * Returns null when the database has no entry for uniqueName, because ?. then skips the
     * mapping; a found item comes back with nextAods null, since the mapper never restores it.
     */
    override suspend fun getMediaItem(uniqueName: String): RaiPlaySoundMediaItem? =
        localDatabase.getMediaItemById(uniqueName)?.mapToRaiPlaySoundMediaItem()

    override suspend fun deleteMediaItem(uniqueName: String) =
        localDatabase.deleteMediaItemById(uniqueName)
}
