/*
 * Gson maps one archive block from JSON, holding its indexed item groups plus title, type, unique
 * name and dates.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.archive

import com.google.gson.annotations.SerializedName

data class ArchiveBlock(
    @SerializedName("list")
    val list: List<ArchiveIndex>,
    @SerializedName("create_date")
    val create_date: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("uniquename")
    val uniqueName: String,
    @SerializedName("update_date")
    val updateDate: String
)
