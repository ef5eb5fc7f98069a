/*
 * Holds three nullable strings that Gson fills from the JSON keys title, type and
 * contextUniquename.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info

import com.google.gson.annotations.SerializedName

data class MediaContainerInfoResponse (
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("contextUniquename")
    val contextUniquename: String?
)
