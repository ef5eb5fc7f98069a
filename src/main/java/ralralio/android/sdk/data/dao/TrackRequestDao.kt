package ralralio.android.sdk.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ralralio.android.sdk.data.entity.TrackRequest

@Dao
interface TrackRequestDao {

    @Insert
    fun insert(trackRequest: TrackRequest): Long

    @Query("SELECT * FROM tracking_data ORDER BY id")
    fun getAll(): List<TrackRequest>

    @Query("UPDATE tracking_data SET request_state = :requestState WHERE id = :id")
    fun updateState(id: Long, requestState: String)

    @Query("DELETE FROM tracking_data WHERE id = :id")
    fun delete(id: Long)
}
