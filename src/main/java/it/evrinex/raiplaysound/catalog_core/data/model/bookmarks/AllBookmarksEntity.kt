/*
 * Holds a list of bookmark entries together with a total count.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.bookmarks

data class AllBookmarksEntity(
    val items: List<ContentItemBookmarksEntity>,
    val totalCount: Int
)
