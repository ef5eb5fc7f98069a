/*
 * Describes one filter: active flag, label, path and URL strings, and an optional content size.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common.program

public data class FilterEntity(
    val active: Boolean,
    val label: String,
    val path: String,
    val pathId: String,
    val url: String,
    val contentSize: ContentSizeEntity?
)
