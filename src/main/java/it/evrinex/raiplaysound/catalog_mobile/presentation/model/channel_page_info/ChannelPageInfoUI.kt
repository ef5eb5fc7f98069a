/*
 * Holds a channel page's logo strings, its color string and the MenuItemUI entries for its tab
 * menu.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.model.channel_page_info

import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.MenuItemUI

data class ChannelPageInfoUI(
    val channelLogo: String,
    val channelColor: String,
    val channelLogoColored: String,
    val tabMenu: List<MenuItemUI>
)
