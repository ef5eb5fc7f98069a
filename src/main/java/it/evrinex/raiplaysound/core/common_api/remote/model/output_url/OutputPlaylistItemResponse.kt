/*
 * Holds one playlist entry's type and URL; Gson leaves each null when its key is absent.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.output_url

import com.google.gson.annotations.SerializedName

data class OutputPlaylistItemResponse(
    @SerializedName("type")
    val type: String?,
    @SerializedName("url")
    val url: String?
)
