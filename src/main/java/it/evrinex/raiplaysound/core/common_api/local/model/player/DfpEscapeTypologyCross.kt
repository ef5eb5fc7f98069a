/*
 * Room cross-reference row linking a dfpId to an estId.
 */
package it.evrinex.raiplaysound.core.common_api.local.model.player

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key allows each dfpId/estId pair only once, and dfpId is stored in the column
 * named "id".
 */
@Entity(tableName = "cross_escaped_typology", primaryKeys = ["id", "estId"])
data class DfpEscapeTypologyCross(
    @ColumnInfo(name = "id")
    val dfpId: String,
    val estId: String,
)
