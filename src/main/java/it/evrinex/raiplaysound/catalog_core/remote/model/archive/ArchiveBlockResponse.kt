/*
 * Gson maps an archive block: a titled, typed block whose list groups content into indexed
 * sections, with the dates kept as raw strings.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.archive

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves null.
 */
data class ArchiveBlockResponse(
    @SerializedName("list")
    val list: List<ArchiveIndexResponse>?,
    @SerializedName("create_date")
    val create_date: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("uniquename")
    val uniqueName: String?,
    @SerializedName("update_date")
    val updateDate: String?
)
