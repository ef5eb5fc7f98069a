/*
 * Room entity caching one dfp record by id, with its escaped names and label.
 */
package it.evrinex.raiplaysound.core.common_api.local.model.player

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room flattens NativeDfpCache's fields into this table, and reads the value back as null when all
 * of those columns are null.
 */
@Entity(tableName = "dfp")
data class DfpCache(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val dfpId: String,
    @ColumnInfo(name = "escapeName")
    val escapeName: String,
    val label: String,
    @ColumnInfo(name = "escapedTypologyName")
    val escapedTypologyName: String,
    @ColumnInfo(name = "escapedGenreName")
    val escapedGenreName: String,
    @Embedded
    val nativeDfp: NativeDfpCache?
)
