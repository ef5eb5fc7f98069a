/*
 * Immutable value holding a path id, subtype and display name.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu

data class ElementsItemUI(
    val pathId : String,
    val subType : String,
    val name: String
    )
