/*
 * Immutable pair of non-null strings: a DRM identifier and its licence URL.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.output_url

data class DrmLicenseUrlEntity(
    val drm: String,
    val licenceUrl: String
)
