/*
 * Request body of four strings; @SerializedName fixes each snake_case JSON key, so renaming a
 * property leaves the payload unchanged.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.request

import com.google.gson.annotations.SerializedName

data class LastPlayedItemRequest(
    @SerializedName("audio_uname") val audioUname: String,
    @SerializedName("path_id") val pathId: String,
    @SerializedName("parent_uname") val parentUname: String,
    @SerializedName("path_page") val pathPage: String
)
