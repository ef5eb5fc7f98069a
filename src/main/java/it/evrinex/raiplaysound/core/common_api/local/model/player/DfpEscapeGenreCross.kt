package it.evrinex.raiplaysound.core.common_api.local.model.player

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Links dfp rows to escaped genres. Each pair is stored at most once, and deleting either parent
 * row removes its links.
 */
@Entity(
    tableName = "dfp_escape_genre_cross",
    primaryKeys = ["dfpId", "esgId"],
    foreignKeys = [
        ForeignKey(
            entity = DfpCache::class,
            parentColumns = ["dfpId"],
            childColumns = ["dfpId"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = EscapedGenreCache::class,
            parentColumns = ["esgId"],
            childColumns = ["esgId"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [Index("esgId"), Index("dfpId")]
)
data class DfpEscapeGenreCross(
    val dfpId: String,
    val esgId: String
)
