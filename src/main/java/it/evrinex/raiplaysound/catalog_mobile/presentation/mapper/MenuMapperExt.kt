/*
 * Maps menu domain models and configuration menu items to UI models. Top-level menu entries become
 * UI items with the first one marked active. The channels section's elements are kept only when
 * their subtype is a key in the channel page map.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

import it.evrinex.raiplaysound.catalog_core.domain.model.menu.Elements
import it.evrinex.raiplaysound.catalog_core.domain.model.menu.Menu
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.ElementsItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.MenuItemUI
import it.evrinex.raiplaysound.catalog_mobile.ui.section.other.other_page.model.SecondaryElementUI
import it.evrinex.raiplaysound.catalog_mobile.utils.constants.ChannelPageConstants
import it.evrinex.raiplaysound.core_mobile.configuration.model.MenuItem

/**
 * Matched as a substring of menuType, so any type containing this text counts.
 */
private const val CHANNELS = "Canali"

/**
 * Only index 0 is active. An empty menu gives an empty list.
 */
fun Menu.mapToUI(): List<MenuItemUI> =
    menu.mapIndexed { index, menu ->
        MenuItemUI(
            label = menu.name,
            image = menu.image,
            menuType = menu.menuType,
            subType = menu.subType,
            pathId = menu.pathId,
            active = index == 0)
    }

/**
 * The item's url becomes pathId, and a null type becomes an empty subType.
 */
fun MenuItem.mapToUI(): SecondaryElementUI =
    SecondaryElementUI(
        pathId = this.url,
        subType = this.type ?: "",
        name = this.label,
    )

/**
 * Only the first matching menu is used, and element order is kept. If no menu matches, its
 * elements are null, or no subtype is allowed, the result is an empty list.
 */
fun Menu.mapElementsToUI(): List<ElementsItemUI> =
    menu.firstOrNull { it.menuType.contains(CHANNELS) }?.elements
        ?.filter { ChannelPageConstants.channelsMenuElementsMap.contains(it.subType) }
        ?.map { it.mapToUI() }.orEmpty()

private fun Elements.mapToUI(): ElementsItemUI =
    ElementsItemUI(
        pathId = pathId,
        subType = subType,
        name = name,
    )
