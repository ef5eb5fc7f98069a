/*
 * Converts a might-like hits entity to the domain Hits, mapping each hit and turning a null hits
 * list into an empty one.
 */
package it.evrinex.raiplaysound.catalog_core.data.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.might_like.HitsEntity
import it.evrinex.raiplaysound.catalog_core.domain.model.might_like.Hits

fun HitsEntity.maptoDomain(): Hits {
    return Hits(
        hits?.map { it.mapToDomain() } ?: emptyList()
    )
}
