/*
 * Plain value holder, with no Room annotations, for a media container's title, type and context
 * unique name.
 */
package it.evrinex.raiplaysound.core.common_api.local.model.player

data class MediaContainerInfoCache(
    val title: String,
    val type: String,
    val contextUniquename: String
)
