/*
 * Room row for the cache table: one stored string keyed by its URL, saved with a timestamp.
 */
package it.evrinex.raiplaysound.core.common_api.local.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cache")
data class Cache(
    @PrimaryKey
    val url: String,
    @ColumnInfo(name = "cached_item")
    val cachedItem: String,
    val timestamp: Long
)
