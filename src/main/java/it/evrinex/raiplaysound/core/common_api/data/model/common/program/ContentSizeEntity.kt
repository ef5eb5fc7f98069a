/*
 * Pairs a count with its display label; both are required.
 */
package it.evrinex.raiplaysound.core.common_api.data.model.common.program

public data class ContentSizeEntity(
    val number: Int,
    val label: String
)
