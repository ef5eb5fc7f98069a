/*
 * Immutable value for one playlist entry; dlData may be null, and equality compares all five
 * fields.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.playlist

import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem

data class PlaylistItem(
    val name: String,
    val uname: String,
    val preferita: Boolean,
    val dlData: ContentItem?,
    val itemCount: Int
)
