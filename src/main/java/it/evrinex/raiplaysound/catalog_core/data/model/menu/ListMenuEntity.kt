/*
 * Immutable value for one menu entry, with its elements held in a nested ElementsEntity list; only
 * image may be null, and position is kept as a string.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.menu

data class ListMenuEntity(
    val pathId: String,
    val image: String?,
    val name: String,
    val subType: String,
    val menuType: String,
    val elements: List<ElementsEntity>,
    val position: String
)
