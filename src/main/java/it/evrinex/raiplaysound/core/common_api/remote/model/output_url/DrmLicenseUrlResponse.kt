/*
 * Holds one DRM name and its licence URL as parsed by Gson; either may be null.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.output_url

import com.google.gson.annotations.SerializedName

data class DrmLicenseUrlResponse(
    @SerializedName("drm")
    val drm: String?,
    @SerializedName("licenceUrl")
    val licenceUrl: String?
)
