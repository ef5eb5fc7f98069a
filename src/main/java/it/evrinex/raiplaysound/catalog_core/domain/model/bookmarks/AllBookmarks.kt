package it.evrinex.raiplaysound.catalog_core.domain.model.bookmarks

/**
 * Repository model for a list of ContentItems wrapped with the properties item and total count
 *
 * [items] : content items
 * [totalCount] : total number of items
 */
data class AllBookmarks(
    val items: List<ContentItemBookmarks>,
    val totalCount: Int
)
