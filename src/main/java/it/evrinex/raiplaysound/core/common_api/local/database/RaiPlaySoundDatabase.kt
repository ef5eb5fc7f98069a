/*
 * Room database definition that groups the ten cached entity tables into one schema at version 1.
 * It exposes the two DAOs that read and write those tables. Room generates the implementation, and
 * callers get the DAOs from the built instance.
 */
package it.evrinex.raiplaysound.core.common_api.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import it.evrinex.raiplaysound.core.common_api.local.model.player.ChannelCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpEscapeGenreCross
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpEscapeTypologyCross
import it.evrinex.raiplaysound.core.common_api.local.model.player.EscapedGenreCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.EscapedTypologyCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.MediaItemCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.SeekCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.TrackInfoCache

/**
 * With exportSchema = false Room writes no schema file; changing any entity listed here still
 * needs a version bump and a migration or fallback.
 */
@Database(
    entities = [
        Cache::class,
        MediaItemCache::class,
        TrackInfoCache::class,
        SeekCache::class,
        ChannelCache::class,
        DfpCache::class,
        EscapedGenreCache::class,
        EscapedTypologyCache::class,
        DfpEscapeGenreCross::class,
        DfpEscapeTypologyCross::class
    ],
    version = 1,
    exportSchema = false
)
abstract class RaiPlaySoundDatabase : RoomDatabase() {
    abstract fun mediaItemDao(): MediaItemDao

    abstract fun cacheDao(): CacheDao
}
