/*
 * One section of an archive block: an index string and the content items filed under it, both null
 * when absent.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.archive

import com.google.gson.annotations.SerializedName

import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentItemResponse

data class ArchiveIndexResponse(

    @SerializedName("index")
    val index: String?,
    @SerializedName("items")
    val items: List<ContentItemResponse>?
)
