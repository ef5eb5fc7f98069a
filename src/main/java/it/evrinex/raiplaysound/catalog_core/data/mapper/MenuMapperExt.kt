/*
 * Converts a menu entity tree into domain menus: each top-level menu is mapped, and each of its
 * elements gets that menu's menuType as its parentKey.
 */
package it.evrinex.raiplaysound.catalog_core.data.mapper

import it.evrinex.raiplaysound.catalog_core.data.model.menu.ElementsEntity
import it.evrinex.raiplaysound.catalog_core.data.model.menu.ListMenuEntity
import it.evrinex.raiplaysound.catalog_core.data.model.menu.MenuEntity
import it.evrinex.raiplaysound.catalog_core.domain.model.menu.Elements
import it.evrinex.raiplaysound.catalog_core.domain.model.menu.ListMenu
import it.evrinex.raiplaysound.catalog_core.domain.model.menu.Menu

fun MenuEntity.maptoDomain() : Menu{
    return Menu(
        menu.map{it.maptoDomain()},
    )
}

private fun ListMenuEntity.maptoDomain() : ListMenu{
    return ListMenu(
        pathId,
        image,
        name,
        subType,
        menuType,
        position,
        elements.map { it.maptoDomain(menuType) }
    )
}

/**
 * parentKey comes from the enclosing ListMenuEntity's menuType and not from the element, so all
 * elements of one menu share the same key.
 */
private fun ElementsEntity.maptoDomain(parentKey: String) : Elements{
    return Elements(
        pathId,
        subType,
        name,
        parentKey
    )
}
