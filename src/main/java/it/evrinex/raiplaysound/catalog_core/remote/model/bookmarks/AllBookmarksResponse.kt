/*
 * Gson maps a bookmarks list: the bookmarked items plus a total count read from the
 * total_count_segnalibri key.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.bookmarks

import com.google.gson.annotations.SerializedName

data class AllBookmarksResponse(
    @SerializedName("items")
    val items: List<ContentItemBookmarksResponse>?,
    @SerializedName("total_count_segnalibri")
    val totalCount: Int?,
)
