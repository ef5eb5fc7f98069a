/*
 * Room access for the player's cached data. Every entity here has a replacing insert and at least
 * one delete query. The inserts share the name saveItem and are told apart by parameter type; seek
 * rows use saveSeek instead. Media items are read back as MediaItemRelations, and seek rows are
 * looked up by path id. deleteAll empties the media-related tables together but leaves the seek
 * table as it is.
 */
package it.evrinex.raiplaysound.core.common_api.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import it.evrinex.raiplaysound.core.common_api.local.model.player.ChannelCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpEscapeGenreCross
import it.evrinex.raiplaysound.core.common_api.local.model.player.DfpEscapeTypologyCross
import it.evrinex.raiplaysound.core.common_api.local.model.player.EscapedGenreCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.EscapedTypologyCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.MediaItemCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.MediaItemRelations
import it.evrinex.raiplaysound.core.common_api.local.model.player.SeekCache
import it.evrinex.raiplaysound.core.common_api.local.model.player.TrackInfoCache

@Dao
interface MediaItemDao {

    //EscapedGenres
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveItem(item: EscapedGenreCache)

    /**
     * Empties the whole table with no filter; deleteAll calls it together with the other
     * table-wide deletes.
     */
    @Query("DELETE FROM escaped_genre")
    fun deleteEscapeGenre()

    //EscapedTypologies
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveItem(item: EscapedTypologyCache)

    @Query("DELETE FROM escaped_typology")
    fun deleteEscapeTypology()

    //CrossEscapedGenres
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveItem(item: DfpEscapeGenreCross)

    @Query("DELETE FROM cross_escaped_genre")
    fun deleteCrossEscapeGenre()

    /**
     * Removes only the cross_escaped_genre rows with this id and leaves the escaped_genre rows in
     * place.
     */
    @Query("DELETE FROM cross_escaped_genre WHERE id=:id")
    fun deleteCrossEscapeGenreById(id: String)

    //CrossEscapedTypologies
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveItem(item: DfpEscapeTypologyCross)

    @Query("DELETE FROM cross_escaped_typology")
    fun deleteCrossEscapeTypology()

    @Query("DELETE FROM cross_escaped_typology WHERE id=:id")
    fun deleteCrossEscapeTypologyById(id: String)

    //MediaItem
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveItem(item: MediaItemCache)

    @Query("DELETE FROM mediaItems")
    fun deleteMediaItem()

    @Query("DELETE FROM mediaItems WHERE id=:id")
    fun deleteMediaItemById(id: String)

    /**
     * Titles are ordered with SQLite's UNICODE collation on Android rather than raw byte order, so
     * accented titles sort among their base letters.
     */
    @Query("SELECT * from mediaItems ORDER BY title COLLATE UNICODE ASC")
    fun getAll(): List<MediaItemRelations>

    //TrackInfo
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveItem(item: TrackInfoCache)

    @Query("DELETE FROM trackInfo")
    fun deleteTrackInfo()

    //Seek
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveSeek(item: SeekCache)

    /**
     * Returns null when no seek row has this path id.
     */
    @Query("SELECT * from seek WHERE id=:pathId")
    fun getSeekByPathId(pathId: String): SeekCache?

    @Query("DELETE FROM seek")
    fun cleanSeek()

    @Query("DELETE FROM seek WHERE id=:id")
    fun deleteSeekById(id: String)

    //MediaItem
    @Transaction
    @Query("SELECT * FROM mediaItems WHERE id=:id")
    fun getMediaItemById(id: String): MediaItemRelations?

    //Channel
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveItem(item: ChannelCache)

    @Query("DELETE FROM channel")
    fun deleteChannel()

    //DFP Cache
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveItem(item: DfpCache)

    @Query("DELETE FROM dfp")
    fun deleteDfp()

    /**
     * The dfp table's id column is matched against the media item id passed in here.
     */
    @Query("DELETE FROM dfp WHERE id=:mediaId")
    fun deleteDfpByMediaItemId(mediaId: String)

    /**
     * The eight deletes run in one transaction, so if any delete throws, all of them roll back and
     * no table is left half cleared; seek rows are not touched.
     */
    @Transaction
    fun deleteAll() {
        deleteChannel()
        deleteDfp()
        deleteMediaItem()
        deleteTrackInfo()

        deleteEscapeGenre()
        deleteEscapeTypology()
        deleteCrossEscapeGenre()
        deleteCrossEscapeTypology()
    }
}
