/*
 * Immutable playlist entry whose nullable dlData lets it exist without any ContentItemEntity
 * attached.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.playlist

import it.evrinex.raiplaysound.core.common_api.data.model.common.ContentItemEntity

data class PlaylistItemEntity(
    val name: String,
    val uname: String,
    val preferita: Boolean,
    val dlData: ContentItemEntity?,
    val itemCount: Int
)
