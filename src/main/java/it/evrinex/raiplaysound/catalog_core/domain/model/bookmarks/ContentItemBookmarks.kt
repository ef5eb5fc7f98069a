package it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks

import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem

/**
 * Repository model for content items and total count
 *
 * [item] : Program info or Media info
 * [totalcount] : total number of items
 * [selected] : edit mode selection of content items
 */
data class ContentItemBookmarks(
    val item: ContentItem?,
    val totalcount: Int,
    var selected: Boolean = false

)
