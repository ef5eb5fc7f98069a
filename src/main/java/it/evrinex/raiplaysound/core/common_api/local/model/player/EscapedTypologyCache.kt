package it.evrinex.raiplaysound.core.common_api.local.model.player

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "escaped_typology")
data class EscapedTypologyCache(
    @PrimaryKey
    @ColumnInfo(name = "estId")
    val id: String,
    val name: String
)
