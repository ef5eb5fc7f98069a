/*
 * Immutable record of one action, with seven string fields that must all be supplied and none
 * nullable.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common

data class ActionsEntity(
    val action: String,
    val pathId: String,
    val label: String,
    val weblink: String,
    val subType: String,
    val id: String,
    val accessibilityLabel: String
)
