package it.evrinex.raiplaysound.core.common_api.local.model.player

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Not a table: Room fills both lists by following the cross tables from the dfp id to esgId and estId.
 */
data class DfpCacheRelation(
    @Embedded val dfp: DfpCache,
    @Relation(
        parentColumn = "id",
        entityColumn = "esgId",
        associateBy = Junction(DfpEscapeGenreCross::class)
    )
    val escapedGenres: List<EscapedGenreCache>?,
    @Relation(
        parentColumn = "id",
        entityColumn = "estId",
        associateBy = Junction(DfpEscapeTypologyCross::class)
    )
    val escapedTypology: List<EscapedTypologyCache>?

)
