/*
 * Holds the search history service entries as four nullable strings, read by Gson from the keys
 * deleteAll, deleteByKeyword, getAll and insert.
 */
package it.evrinex.raiplaysound.core_mobile.configuration.model.services

import com.google.gson.annotations.SerializedName

data class SearchHistoryServices(
    @SerializedName("deleteAll")
    val deleteAll: String?,
    @SerializedName("deleteByKeyword")
    val deleteByKeyword: String?,
    @SerializedName("getAll")
    val getAll: String?,
    @SerializedName("insert")
    val insert: String?
)
