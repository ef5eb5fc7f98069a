/*
 * Top-level menu value wrapping a non-null list of ListMenuEntity entries, which in turn hold
 * ElementsEntity items.
 */
package it.evrinex.raiplaysound.catalog_core.data.model.menu

data class MenuEntity(
    val menu: List<ListMenuEntity>
)
