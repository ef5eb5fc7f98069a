/*
 * Wraps fetched values in cache records stamped with their creation time, kept either in memory or
 * as Room rows holding JSON, and decides on each read whether to serve the cached copy or call the
 * supplied remote request. The writer functions serialize with Gson and stamp the current time.
 * Two mappers move records to and from the Cache database model without touching the JSON or the
 * timestamp. Every reader follows one policy: with no record it calls the network; a fresh,
 * unforced record is served from cache; otherwise it calls the network and falls back to the
 * stored data if that throws. A failure with no record therefore reaches the caller.
 */
package it.evrinex.raiplaysound.core.common_api.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.LastPlayedEntity
import it.evrinex.raiplaysound.core.common_api.data.model.common.SeekEntity
import it.evrinex.raiplaysound.core.common_api.data.model.follow.FollowEntity
import it.evrinex.raiplaysound.core.common_api.local.database.Cache
import it.evrinex.raiplaysound.core.logger.AppLogger

import java.util.Date

import timber.log.Timber

/**
 * Two record forms: the in-memory one holds the value itself, while the database one holds a JSON
 * string keyed by url.
 */
sealed class CacheItem {
    data class InMemoryCacheEntity<T>(val data: T, val timestamp: Long) : CacheItem()
    /**
     * Room table with url as primary key, so a url can have at most one row.
     */
    @Entity(tableName = "cache_table")
    data class DatabaseCacheEntity(
        @PrimaryKey val url: String,
        @ColumnInfo(name = "data") val data: String,
        @ColumnInfo(name = "timestamp") val timestamp: Long
    ) : CacheItem()
}

/** for in memory cache*/
fun <T> T.transformInMemoryCacheItem(): CacheItem.InMemoryCacheEntity<T> {
    // Timestamps are epoch milliseconds from Date().time, so every maxAge passed to the readers
    // must be in milliseconds too.
    return CacheItem.InMemoryCacheEntity(data = this, timestamp = Date().time)
}

/**
 * With timestamp 1000 and maxAge 500, a read at 1400 passes 1500 > 1400 and returns the cache. A
 * read at 1500 fails the check and goes to the network.
 */
suspend fun <T> CacheItem.InMemoryCacheEntity<T>?.getData(maxAge: Long, force: Boolean = false, remoteRequest: suspend () -> T): T {
    return if (this == null) {
        remoteRequest()
    } else if (this.timestamp + maxAge > Date().time && !force) {
        this.data
    } else {
        // An expired or forced record still serves as a fallback, so stale data is returned when
        // the remote call throws.
        return try {
            remoteRequest()
        } catch (e: Throwable) {
            this.data
        }
    }

}


/** for database cache*/
fun <T> T.transformDatabaseCacheEntity(url: String): CacheItem.DatabaseCacheEntity {
    // Reading this JSON back with a plain Class cannot recover a list's element types, which is
    // why lists have their own writers and TypeToken readers below.
    return CacheItem.DatabaseCacheEntity(url = url, timestamp = Date().time, data = Gson().toJson(this))
}

/**
 * Produces the same JSON as the generic writer; pair it with getLastPlayedData to read it back
 * with the right element type.
 */
fun List<LastPlayedEntity>.transformLastPlayedToDatabaseEntity(url: String): CacheItem.DatabaseCacheEntity {
    return CacheItem.DatabaseCacheEntity(url = url, timestamp = Date().time, data = Gson().toJson(this))
}

fun List<FollowEntity>.transformFollowToDatabaseEntity(url: String): CacheItem.DatabaseCacheEntity {
    return CacheItem.DatabaseCacheEntity(url = url, timestamp = Date().time, data = Gson().toJson(this))
}

fun List<SeekEntity>.transformSeekToDatabaseEntity(url: String): CacheItem.DatabaseCacheEntity {
    return CacheItem.DatabaseCacheEntity(url = url, timestamp = Date().time, data = Gson().toJson(this))
}

fun List<ContentItemEntity>.transformContentItemToDatabaseEntity(url: String): CacheItem.DatabaseCacheEntity {
    return CacheItem.DatabaseCacheEntity(url = url, timestamp = Date().time, data = Gson().toJson(this))
}

/**
 * Copies the stored JSON and the original timestamp unchanged, so a record keeps its age across
 * the round trip.
 */
fun Cache.transformDatabaseCacheEntity(): CacheItem.DatabaseCacheEntity {
    return CacheItem.DatabaseCacheEntity(url = url, timestamp = this.timestamp, data = this.cachedItem)
}

/**
 * Inverse of the mapper above, used to hand records to the database layer.
 */
fun CacheItem.DatabaseCacheEntity.transformDbModel(): Cache {
    return Cache(url = url, timestamp = this.timestamp, cachedItem = this.data)
}

/**
 * Same freshness and fallback rules as the in-memory getData, but the cached value is decoded from
 * JSON on each cache hit.
 */
suspend fun CacheItem.DatabaseCacheEntity?.getLastPlayedData(
    maxAge: Long,
    force: Boolean = false,
    remoteRequest: suspend () -> List<LastPlayedEntity>
): List<LastPlayedEntity> {
    return if (this == null) {
        remoteRequest()
    } else if (this.timestamp + maxAge > Date().time && !force) {
        Timber.d("Get item to db: " + LastPlayedEntity::class.java)
        // The anonymous TypeToken subclass keeps List<LastPlayedEntity> at runtime, so Gson builds
        // LastPlayedEntity elements instead of generic maps.
        Gson().fromJson(this.data, object : TypeToken<List<LastPlayedEntity>>() {}.type)
    } else {
        return try {
            Timber.d("Get item to network: " + LastPlayedEntity::class.java)
            remoteRequest()
        } catch (e: Throwable) {
            Timber.d("Get item to db: " + LastPlayedEntity::class.java + " because an error occured - " + e.message)
            Gson().fromJson(this.data, object : TypeToken<List<LastPlayedEntity>>() {}.type)
        }
    }
}

/**
 * Seek-list reader with the same cache, network and fallback order as getLastPlayedData.
 */
suspend fun CacheItem.DatabaseCacheEntity?.getSeeksData(
    maxAge: Long,
    force: Boolean = false,
    remoteRequest: suspend () -> List<SeekEntity>
): List<SeekEntity> {
    return if (this == null) {
        remoteRequest()
    } else if (this.timestamp + maxAge > Date().time && !force) {
        Timber.d("Get item to db: " + SeekEntity::class.java)
        Gson().fromJson(this.data, object : TypeToken<List<SeekEntity>>() {}.type)
    } else {
        return try {
            Timber.d("Get item to network: " + SeekEntity::class.java)
            remoteRequest()
        } catch (e: Throwable) {
            Timber.d("Get item to db: " + SeekEntity::class.java + " because an error occured - " + e.message)
            Gson().fromJson(this.data, object : TypeToken<List<SeekEntity>>() {}.type)
        }
    }
}


/**
 * Follow-list reader with the same cache, network and fallback order as getLastPlayedData.
 */
suspend fun CacheItem.DatabaseCacheEntity?.getFollowsData(
    maxAge: Long,
    force: Boolean = false,
    remoteRequest: suspend () -> List<FollowEntity>
): List<FollowEntity> {
    return if (this == null) {
        remoteRequest()
    } else if (this.timestamp + maxAge > Date().time && !force) {
        Timber.d("Get item to db: " + FollowEntity::class.java)
        Gson().fromJson(this.data, object : TypeToken<List<FollowEntity>>() {}.type)
    } else {
        return try {
            Timber.d("Get item to network: " + FollowEntity::class.java)
            remoteRequest()
        } catch (e: Throwable) {
            Timber.d("Get item to db: " + FollowEntity::class.java + " because an error occured - " + e.message)
            Gson().fromJson(this.data, object : TypeToken<List<FollowEntity>>() {}.type)
        }
    }
}

/**
 * Content-item-list reader with the same cache, network and fallback order as getLastPlayedData.
 */
suspend fun CacheItem.DatabaseCacheEntity?.getContentItemData(
    maxAge: Long,
    force: Boolean = false,
    remoteRequest: suspend () -> List<ContentItemEntity>
): List<ContentItemEntity> {
    return if (this == null) {
        remoteRequest()
    } else if (this.timestamp + maxAge > Date().time && !force) {
        Timber.d("Get item to db: " + ContentItemEntity::class.java)
        Gson().fromJson(this.data, object : TypeToken<List<ContentItemEntity>>() {}.type)
    } else {
        return try {
            Timber.d("Get item to network: " + ContentItemEntity::class.java)
            remoteRequest()
        } catch (e: Throwable) {
            Timber.d("Get item to db: " + ContentItemEntity::class.java + " because an error occured - " + e.message)
            Gson().fromJson(this.data, object : TypeToken<List<ContentItemEntity>>() {}.type)
        }
    }
}

/**
 * Generic reader for single objects decoded through classOfT, with one extra rule for maxAge -1.
 */
suspend fun <T> CacheItem.DatabaseCacheEntity?.getData(
    maxAge: Long,
    classOfT: Class<T>,
    force: Boolean = false,
    remoteRequest: suspend () -> T
): T {
    return if (this == null) {
        AppLogger.w("Get item to network: " + classOfT)
        remoteRequest()
    } else if (maxAge == -1L) {
        Gson().fromJson<T>(this.data, classOfT)
    } else if (this.timestamp + maxAge > Date().time && !force) {
        AppLogger.w("Get item to db: " + classOfT)
        Gson().fromJson(this.data, classOfT)
    } else {
        return try {
            AppLogger.w("Get item to network: " + classOfT)
            remoteRequest()
        } catch (e: Throwable) {
            AppLogger.e("Get item to db: " + classOfT + " because an error occured - " + e.message)
            // If the stored JSON cannot be parsed as classOfT, Gson throws here and the original
            // network error is lost.
            Gson().fromJson<T>(this.data, classOfT)
        }
    }

}
