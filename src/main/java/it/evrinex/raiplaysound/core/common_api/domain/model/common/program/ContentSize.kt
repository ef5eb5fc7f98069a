/*
 * Pairs a count with the label shown for it. Both fields are required and read-only.
 */
package it.evrinex.raiplaysound.core.common_api.domain.model.common.program

data class ContentSize(
    val number: Int,
    val label: String
)
