/*
 * Gson-mapped value holding the bookmark entries of a configuration payload, with one nullable
 * string per JSON key.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves null rather than failing
 * parsing.
 */
data class BookmarksServices(
    @SerializedName("delete")
    val delete: String?,
    @SerializedName("deletebyAudioUnameList")
    val deletebyAudioUnameList: String?,
    @SerializedName("getAllGroupedByAudio")
    val getAllGroupedByAudio: String?,
    @SerializedName("getByUname")
    val getByUname: String?,
    @SerializedName("insert")
    val insert: String?,
    @SerializedName("update")
    val update: String?,
    @SerializedName("deleteBookmarksByAudio")
    val deleteBookmarksByAudio: String?,
)
