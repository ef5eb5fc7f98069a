/*
 * Wraps the whole menu as an ordered list of ListMenu entries.
 */
package it.evrinex.raiplaysound.catalog_core.domain.model.menu

data class Menu(
    val menu: List<ListMenu>,
)
