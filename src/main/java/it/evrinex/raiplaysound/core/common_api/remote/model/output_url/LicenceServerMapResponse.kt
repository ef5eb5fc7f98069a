/*
 * Wraps the DRM licence entries; a missing JSON key leaves the list null, not empty.
 */
package it.evrinex.raiplaysound.core.common_api.remote.model.output_url

import com.google.gson.annotations.SerializedName

data class LicenceServerMapResponse(
    @SerializedName("drmLicenseUrlValues")
    val drmLicenseUrlValues: List<DrmLicenseUrlResponse>?
)
