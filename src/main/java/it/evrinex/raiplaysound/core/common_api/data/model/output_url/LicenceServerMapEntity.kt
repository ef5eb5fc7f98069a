/*
 * Wraps DRM licence URL entries in a non-null list, which may be empty.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.output_url

data class LicenceServerMapEntity(
    val drmLicenseUrlValues: List<DrmLicenseUrlEntity>
)
