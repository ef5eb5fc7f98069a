/*
 * One id and name pair from the DFP escaped genre list.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp

import com.google.gson.annotations.SerializedName

data class EscapedGenreResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?
)
