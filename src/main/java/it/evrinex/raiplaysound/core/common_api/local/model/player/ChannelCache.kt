/*
 * Room entity holding one cached channel per palinsestoId, with its name, schedule, category path
 * and logo and color strings.
 */
package it.evrinex.raiplaysound.core.common_api.local.model.player

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The palinsestoId primary key allows only one row per id.
 */
@Entity(tableName = "channel")
data class ChannelCache(
    @PrimaryKey
    @ColumnInfo(name = "palinsestoId")
    val palinsestoId: String,
    val name: String,
    @ColumnInfo(name = "categoryPath")
    val categoryPath: String,
    @ColumnInfo(name = "scheduleName")
    val scheduleName: String,
    val logo: String,
    @ColumnInfo(name = "logoColor")
    val logoColor: String,
    @ColumnInfo(name = "hexColor")
    val hexColor: String,
    @ColumnInfo(name = "logoSvg")
    val logoSvg: String
)
