/*
 * Converts bookmark responses into data-layer entities. Absent lists become empty, absent counts
 * become 0, and each content item goes through the shared mapToEntity mappers.
 */
package it.evrinex.raiplaysound.catalog_core.remote.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.bookmarks.AllBookmarksEntity
import it.evrinex.raiplaysound.catalog_core.data.model.bookmarks.ContentItemBookmarksEntity
import it.evrinex.raiplaysound.catalog_core.remote.model.bookmarks.AllBookmarksResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.bookmarks.ContentItemBookmarksResponse
import it.evrinex.raiplaysound.core.common_api.remote.mapper.mapToEntity
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration

fun AllBookmarksResponse.mapToEntity(configuration: CommonConfiguration?): AllBookmarksEntity {
    return AllBookmarksEntity(
        items = this.items?.map {
            it.mapToEntity(configuration)
        } ?: emptyList(),
        totalCount = this.totalCount ?: 0
    )
}

fun ContentItemBookmarksResponse.mapToEntity(configuration: CommonConfiguration?): ContentItemBookmarksEntity {
    return ContentItemBookmarksEntity(
        item = this.item?.mapToEntity(configuration, null),
        totalcount = this.totalcount ?: 0
    )
}
