/*
 * Immutable data holder pairing a media container's title and type with its contextUniquename.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.track_info

data class MediaContainerInfoEntity(
    val title: String,
    val type: String,
    val contextUniquename: String,
)
