/*
 * One bookmarked entry: the content item, read from the dl_data key, and its count from
 * count_segnalibri.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.bookmarks

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentItemResponse

data class ContentItemBookmarksResponse(
    @SerializedName("dl_data")
    val item: ContentItemResponse?,
    @SerializedName("count_segnalibri")
    val totalcount: Int?
)
