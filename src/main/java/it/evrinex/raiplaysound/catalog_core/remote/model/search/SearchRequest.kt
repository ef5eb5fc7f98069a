/*
 * Gson-serialized body for the search POST, holding paging, query parameter and sort key.
 */
package it.evrinex.raiplaysound.catalog_core.remote.model.search

import com.google.gson.annotations.SerializedName

data class SearchRequest(
    @SerializedName("page") val page: Int,
    @SerializedName("pageSize") val pageSize: Int,
    @SerializedName("param") val param: String,
    @SerializedName("sort") val sort: String,
)
