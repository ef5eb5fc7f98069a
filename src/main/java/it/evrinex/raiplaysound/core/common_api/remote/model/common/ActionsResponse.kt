/*
 * Gson model for one action entry in a response; every field is a nullable String, so keys missing
 * from the JSON stay null.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.common

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys path_id, sub_type and aria_label map to the camelCase names here.
 */
data class ActionsResponse (
    @SerializedName("action")
    val action: String?,
    @SerializedName("path_id")
    val pathId: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("weblink")
    val weblink: String?,
    @SerializedName("sub_type")
    val subType: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("aria_label")
    val accessibilityLabel: String?
)
