/*
 * Pairs a content item with its parent item; both are nullable.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common

data class LastPlayedEntity(
    val item: ContentItemEntity?,
    val parent: ContentItemEntity?
)
