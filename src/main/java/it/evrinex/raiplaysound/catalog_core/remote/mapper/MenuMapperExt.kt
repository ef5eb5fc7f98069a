/*
 * Turns a menu response into a three-level entity tree: menu, list menus, then their elements. Any
 * missing list becomes an empty list, so callers can iterate without null checks.
 */
package it.evrinex.raiplaysound.catalog_core.remote.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.menu.ElementsEntity
import it.evrinex.raiplaysound.catalog_core.data.model.menu.ListMenuEntity
import it.evrinex.raiplaysound.catalog_core.data.model.menu.MenuEntity
import it.evrinex.raiplaysound.catalog_core.remote.model.menu.ElementsResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.menu.ListMenuResponse
import it.evrinex.raiplaysound.catalog_core.remote.model.menu.MenuResponse

fun MenuResponse.maptoEntity(): MenuEntity
{
    return MenuEntity(
        menu = this.menu?.map {
            it.maptoEntity()
        } ?: emptyList()
    )
}

/**
 * Missing strings become "", except position, which falls back to "top"; image keeps only the
 * default variant and stays null when absent.
 */
private fun ListMenuResponse.maptoEntity(): ListMenuEntity
{
    return ListMenuEntity(
        pathId = this.pathId ?: "",
        image = this.image?.default,
        name = this.name ?: "",
        subType = this.subType ?: "",
        menuType = this.menuType ?: "",
        elements = this.elements?.map {
                // Nested elements are mapped with their own empty-string fallbacks.
                it.maptoEntity()
            } ?: emptyList(),
        position = this.position ?: "top",
    )
}

private fun ElementsResponse.maptoEntity(): ElementsEntity
{
    return ElementsEntity(
        pathId = this.pathId ?: "",
        name = this.name ?: "",
        subType = this.subType ?: "",
    )
}
