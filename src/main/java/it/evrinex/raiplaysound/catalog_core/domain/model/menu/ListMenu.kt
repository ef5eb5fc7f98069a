/*
 * One menu entry whose image may be null, carrying its nested Elements as a list.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.menu

data class ListMenu(
    val pathId: String,
    val image: String?,
    val name: String,
    val subType: String,
    val menuType: String,
    val position: String,
    val elements: List<Elements>,
)
