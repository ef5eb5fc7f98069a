/*
 * Pairs a possibly null content item with a separate totalcount value.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.bookmarks

import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity

data class ContentItemBookmarksEntity(
    val item: ContentItemEntity?,
    val totalcount: Int
)
