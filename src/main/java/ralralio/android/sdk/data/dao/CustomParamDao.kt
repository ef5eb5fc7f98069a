package ralralio.android.sdk.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ralralio.android.sdk.data.entity.CustomParam

@Dao
interface CustomParamDao {

    @Insert
    fun insert(customParams: List<CustomParam>)

    @Query("SELECT * FROM custom_params WHERE track_id = :trackId ORDER BY custom_id")
    fun getByTrackId(trackId: Long): List<CustomParam>
}
