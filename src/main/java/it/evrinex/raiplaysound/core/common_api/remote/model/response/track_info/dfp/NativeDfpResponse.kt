/*
 * Type and label pair parsed from the native object of the DFP block.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.response.track_info.dfp

import com.google.gson.annotations.SerializedName

data class NativeDfpResponse(
    @SerializedName("type") val type: String?,
    @SerializedName("label") val label: String?
)
