/*
 * Converts a bookmark data entity into the domain Bookmark, mapping its nested audio item only
 * when one is present.
 */
package it.evrinex.raiplaysound.core.common_api.data.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.common.BookmarkEntity
import it.evrinex.raiplaysound.core.common_api.domain.model.common.Bookmark

fun BookmarkEntity.mapToDomain(): Bookmark = Bookmark(
    description,
    elapsedSeconds,
    idSegnalibro,
    idraisso,
    pathId,
    uname,
    audioItem = audioItem?.mapToDomain(),
)
