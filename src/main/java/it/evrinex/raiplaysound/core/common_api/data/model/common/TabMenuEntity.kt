/*
 * Describes one tab menu entry by string fields and an active flag.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common

data class TabMenuEntity(
    val contentType: String,
    val type: String,
    val label: String,
    val link: String,
    val pathId: String,
    val subType: String,
    val active: Boolean
)
