/*
 * Converts bookmark entities into domain bookmark objects, and maps each content item with the
 * mapToDomain imported from common_api.
 */
package it.evrinex.raiplaysound.catalog_core.data.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.bookmarks.AllBookmarksEntity
import it.evrinex.raiplaysound.catalog_core.data.model.bookmarks.ContentItemBookmarksEntity
import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.AllBookmarks
import it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks.ContentItemBookmarks
import it.evrinex.raiplaysound.core.common_api.data.mapper.mapToDomain

/**
 * Maps each item one by one, keeping order and size; totalCount is copied as is and is not
 * recounted from the list.
 */
fun AllBookmarksEntity.mapToDomain() : AllBookmarks {
    return AllBookmarks(
        items = items.map { it.mapToDomain() },
        totalCount = totalCount
    )
}

/**
 * A null item stays null in the domain object rather than failing.
 */
fun ContentItemBookmarksEntity.mapToDomain() : ContentItemBookmarks {
    return ContentItemBookmarks(
        item?.mapToDomain(),
        totalcount
    )
}
