/*
 * Gson-mapped model of one playlist entry, whose nested "dlData" object is parsed into a
 * ContentItemResponse.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response.playlist

import com.google.gson.annotations.SerializedName
import it.evrinex.raiplaysound.core.common_api.remote.model.common.ContentItemResponse

/**
 * The preferita and itemCount fields are nullable, so an absent key gives null rather than false
 * or 0.
 */
data class PlaylistItemResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("uname") val uname: String?,
    @SerializedName("preferita") val preferita: Boolean?,
    @SerializedName("dlData") val dlData: ContentItemResponse?,
    @SerializedName("itemCount") val itemCount: Int?
)
