/*
 * Groups the ContentItem entries listed under one index string of an archive block.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.archive

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem

data class ArchiveIndex(
    @SerializedName("index")
    val index: String,
    @SerializedName("items")
    val items: List<ContentItem>
)
