/*
 * Room access to the cache table: save, look up or delete a single row by its URL key.
 */
package it.evrinex.raiplaysound.core.common_api.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheDao {

    /**
     * Saving again for an existing URL replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveItem(item: Cache)

    @Query("SELECT * FROM cache WHERE url = :url")
    fun getCacheItem(url: String): Cache?

    @Query("DELETE FROM cache WHERE url = :url")
    fun remove(url: String)
}
