/*
 * Immutable value for one menu element, carrying three non-null strings: path id, subtype and
 * name.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.menu

data class ElementsEntity(
    val pathId: String,
    val subType: String,
    val name: String
)
