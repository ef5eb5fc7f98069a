package it.evrinex.raiplaysound.core.common_api.local.model.player

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The column escap_edTypologyName differs from its property name, and the embedded nativeDfp
 * fields are stored as columns of this table.
 */
@Entity(tableName = "dfp_cache")
data class DfpCache(
    @PrimaryKey
    @ColumnInfo(name = "dfpId")
    val dfpId: String,
    @ColumnInfo(name = "escapeName")
    val escapeName: String,
    val label: String,
    @ColumnInfo(name = "escap_edTypologyName")
    val escapedTypologyName: String,
    @ColumnInfo(name = "escapedGenreName")
    val escapedGenreName: String,
    @Embedded
    val nativeDfp: NativeDfpCache?
)
