/*
 * A tab entry parsed from JSON, holding its label, link, types and active flag.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName

/**
 * All seven properties are nullable, so an absent key, including active, yields null.
 */
data class TabMenuResponse(
    @SerializedName("content_type")
    val contentType: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("path_id")
    val pathId: String?,
    @SerializedName("sub_type")
    val subType: String?,
    @SerializedName("active")
    val active: Boolean?
)
