/*
 * Join table linking dfp rows to escaped genres, read through a Junction when DfpCacheRelation is
 * loaded.
 */
package it.evrinex.raiplaysound.core.common_api.local.model.player

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Deleting a dfp or genre row cascades to its links. The composite key forbids duplicate pairs,
 * and both columns are indexed for lookups from either side.
 */
@Entity(
    tableName = "cross_escaped_genre",
    primaryKeys = ["id", "esgId"],
    foreignKeys = [
        ForeignKey(
            entity = DfpCache::class,
            parentColumns = ["id"],
            childColumns = ["id"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = EscapedGenreCache::class,
            parentColumns = ["esgId"],
            childColumns = ["esgId"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [Index("esgId"), Index("id")]
)
/**
 * The property dfpId is stored in the column "id", which the foreign key and DfpCacheRelation's
 * Junction both refer to.
 */
data class DfpEscapeGenreCross(
    @ColumnInfo(name = "id")
    val dfpId: String,
    val esgId: String
)
