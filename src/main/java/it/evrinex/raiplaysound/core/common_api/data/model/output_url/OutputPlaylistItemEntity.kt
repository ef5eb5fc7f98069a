/*
 * Immutable playlist entry holding a non-null type string and URL string.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.output_url

data class OutputPlaylistItemEntity(
    val type: String,
    val url: String
)
