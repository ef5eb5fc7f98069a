/*
 * Immutable value for one menu element; equality compares all four string fields.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.menu

data class Elements(
    val pathId: String,
    val subType: String,
    val name: String,
    val parentKey: String,
)
