/*
 * Holds media URL lists, playlist entries and metadata for one output URL result.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.output_url

/**
 * Only licenceServerMap may be null; flags like isLive and values like duration stay strings for
 * callers to parse.
 */
data class OutputUrlEntity(
    val video: List<String>,
    val playlist: List<OutputPlaylistItemEntity>,
    val ct: String,
    val bitrate: String,
    val smooth: String,
    val isLive: String,
    val description: String,
    val geoProtection: String,
    val category: String,
    val duration: String,
    val adsTecnico: String,
    val adsEditoriale: String,
    val licenceServerMap: LicenceServerMapEntity?,
    val vttPosterThumbsUrl: String
)
