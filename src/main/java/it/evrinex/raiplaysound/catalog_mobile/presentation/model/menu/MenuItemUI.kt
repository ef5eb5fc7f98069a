/*
 * Immutable value describing one menu entry; its image may be null, and every other field is
 * required.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu

data class MenuItemUI(
    val label: String,
    val image: String?,
    val menuType : String,
    val subType : String,
    val pathId : String,
    val active : Boolean
    )
