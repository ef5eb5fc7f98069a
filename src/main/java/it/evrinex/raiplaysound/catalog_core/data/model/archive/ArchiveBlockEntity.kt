/*
 * Gson model of an archive block, read from the JSON keys named in each SerializedName.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.archive

import com.google.gson.annotations.SerializedName

/**
 * The list field holds the block's index entries, and each entry groups content items under one
 * index value.
 */
data class ArchiveBlockEntity(
    @SerializedName("list")
    val list: List<ArchiveIndexEntity>,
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
