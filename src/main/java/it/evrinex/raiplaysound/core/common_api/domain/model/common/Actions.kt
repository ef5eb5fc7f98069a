/*
 * Holds one action's fields as plain non-null strings, with no behaviour of its own.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.common

data class Actions(
    val action: String,
    val pathId: String,
    val label: String,
    val weblink: String,
    val subType: String,
    val id: String,
    val accessibilityLabel: String
)
