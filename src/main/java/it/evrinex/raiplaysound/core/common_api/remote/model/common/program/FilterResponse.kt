/*
 * Models one filter entry for Gson, with its active flag, path data and nested content size.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common.program

import com.google.gson.annotations.SerializedName

/**
 * The content_size key nests a ContentSizeResponse object inside each filter.
 */
data class FilterResponse(
    @SerializedName("active")
    val active: Boolean?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("path")
    val path: String?,
    @SerializedName("path_id")
    val pathId: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("content_size")
    val contentSize : ContentSizeResponse?,
)
