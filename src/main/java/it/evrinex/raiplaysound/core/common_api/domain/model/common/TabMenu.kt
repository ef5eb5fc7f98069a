package it.evrinex.raiplaysound.core.common_api.domain.model.common

/**
 * Tab Menu
 * representing a Tab Menu item
 */
data class TabMenu(
    val contentType: String,
    val type: String,
    val subType: String,
    val label: String,
    val pathId: String,
    val active: Boolean
)
