/*
 * Converts the stream-output response, with its playlist and DRM licence-server map, into entities
 * without any configuration. Lists default to empty and the licence map to null. Every other
 * missing value becomes an empty string, including isLive, so such flags stay as text.
 */
package it.evrinex.raiplaysound.core.common_api.remote.mapper

import it.evrinex.raiplaysound.core.common_api.data.model.output_url.DrmLicenseUrlEntity
import it.evrinex.raiplaysound.core.common_api.data.model.output_url.LicenceServerMapEntity
import it.evrinex.raiplaysound.core.common_api.data.model.output_url.OutputPlaylistItemEntity
import it.evrinex.raiplaysound.core.common_api.data.model.output_url.OutputUrlEntity
import it.evrinex.raiplaysound.core.common_api.remote.model.output_url.DrmLicenseUrlResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.output_url.LicenceServerMapResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.output_url.OutputPlaylistItemResponse
import it.evrinex.raiplaysound.core.common_api.remote.model.output_url.OutputUrlResponse

/**
 * The video list is passed through as is, while playlist items are converted one at a time in
 * order.
 */
fun OutputUrlResponse.mapToEntity() =
    OutputUrlEntity(
        video = video ?: listOf(),
        playlist = playlist?.map { it.mapToEntity() } ?: listOf(),
        ct = ct ?: "",
        bitrate = bitrate ?: "",
        smooth = smooth ?: "",
        isLive = isLive ?: "",
        description = description ?: "",
        geoProtection = geoProtection ?: "",
        category = category ?: "",
        duration = duration ?: "",
        adsTecnico = adsTecnico ?: "",
        adsEditoriale = adsEditoriale ?: "",
        licenceServerMap = licenceServerMap?.mapToEntity(),
        vttPosterThumbsUrl = vttPosterThumbsUrl ?: ""
    )

/**
 * A playlist item with neither type nor url still yields an entry holding two empty strings;
 * nothing is filtered out.
 */
private fun OutputPlaylistItemResponse.mapToEntity() =
    OutputPlaylistItemEntity(
        type = type ?: "",
        url = url ?: ""
    )

/**
 * A null list of DRM entries gives a map entity with an empty list, not a null one.
 */
private fun LicenceServerMapResponse.mapToEntity() =
    LicenceServerMapEntity(
        drmLicenseUrlValues = drmLicenseUrlValues?.map { it.mapToEntity() } ?: listOf()
    )

/**
 * Each side of the drm/licenceUrl pair defaults to empty on its own.
 */
private fun DrmLicenseUrlResponse.mapToEntity() =
    DrmLicenseUrlEntity(
        drm = drm ?: "",
        licenceUrl = licenceUrl ?: ""
    )
