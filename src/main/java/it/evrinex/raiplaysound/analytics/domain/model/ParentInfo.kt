/*
 * Holds a parent item's title and type as a plain value.
 */
package it.evrinex.raiplaysound.analytics.domain.model

data class ParentInfo(
    val title: String,
    val type: String
)
