/*
 * Pairs a played content item with its parent, and either may be null.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model

import it.evrinex.raiplaysound.core.common_api.domain.model.common.ContentItem

data class LastPlayed(
    val item: ContentItem?,
    val parent: ContentItem?
)
