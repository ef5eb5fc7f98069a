package ralralio.android.sdk.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One parameter of a TrackRequest; deleted with it.
 */
@Entity(
    tableName = "custom_params",
    foreignKeys = [ForeignKey(
        entity = TrackRequest::class,
        parentColumns = ["id"],
        childColumns = ["track_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("track_id")]
)
data class CustomParam(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "custom_id") val customId: Long = 0,
    @ColumnInfo(name = "track_id") val trackId: Long,
    @ColumnInfo(name = "param_key") val paramKey: String,
    @ColumnInfo(name = "param_value") val paramValue: String
)
