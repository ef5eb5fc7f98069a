/*
 * Gson model that pairs an archive index string with the content items listed under it.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.archive

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity

data class ArchiveIndexEntity(
    @SerializedName("index")
    val index: String,
    @SerializedName("items")
    val items: List<ContentItemEntity>
)
