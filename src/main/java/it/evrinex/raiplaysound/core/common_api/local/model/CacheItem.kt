package it.evrinex.raiplaysound.core.common_api.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

sealed class CacheItem {
    data class InMemoryCacheEntity<T>(val data: T, val timestamp: Long) : CacheItem()
    /**
     * url is the primary key, so each url has at most one cached row.
     */
    @Entity(tableName = "cache_table")
    data class DatabaseCacheEntity(
        @PrimaryKey val url: String,
        @ColumnInfo(name = "data") val data: String,
        @ColumnInfo(name = "timestamp") val timestamp: Long
    ) : CacheItem()
}
