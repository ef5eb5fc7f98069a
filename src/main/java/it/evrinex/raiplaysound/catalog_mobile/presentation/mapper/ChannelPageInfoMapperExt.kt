/*
 * Maps a channel page into UI models: a header with logo, colors and menu tabs, and row lists for
 * highlight and podcast views. Rows are screened through TypeConstants.mobileCheckBlockSupported
 * by their type and then mapped one by one. The highlight list can also put an on-air block ahead
 * of the rows.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

import it.evrinex.raiplaysound.catalog_core.domain.model.channel_page_info.ChannelPageInfo
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.catalog.AbstractRowUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.channel_page_info.ChannelPageInfoUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.MenuItemUI
import it.evrinex.raiplaysound.catalog_mobile.utils.constants.ChannelPageConstants
import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelsInfo
import it.evrinex.raiplaysound.core.common_api.domain.model.common.TabMenu
import it.evrinex.raiplaysound.core.common_api.domain.model.onair.CurrentStreaming
import it.evrinex.raiplaysound.core.utils.constants.TypeConstants

fun ChannelPageInfo.mapToDayEventsList(channelsInfo: ChannelsInfo):ChannelPageInfoUI {
    // This is an exact, non-normalized name match. With no match, the main color becomes an empty
    // string.
    val curChannel = channelsInfo.channelList.find { it -> it.mainChannel?.name == channel?.name }
    val newObjectUi : ChannelPageInfoUI

    val mainColor = curChannel?.mainChannel?.hexColor ?: ""
    val channelLogoImage = channel?.logo ?: ""
    val secondaryColor = channel?.logoColor ?: ""


    // Only tabs whose type is a key of channelPageTypeMap reach the menu, and they keep their
    // original order.
    val tabMenuFiltered = tabMenu.filter{ ChannelPageConstants.channelPageTypeMap.contains(it.type) }

    val menuPageList = arrayListOf<MenuItemUI>()

    tabMenuFiltered.forEach { tabMenu ->
        menuPageList.add(tabMenu.mapToMenuUI())
    }

    newObjectUi = ChannelPageInfoUI(channelLogoImage,
        mainColor,
        secondaryColor,
        menuPageList)

    return newObjectUi
}

private fun TabMenu.mapToMenuUI():MenuItemUI {
    // Label, type, pathId and active carry over unchanged, while the second and fourth arguments
    // are empty strings.
    return MenuItemUI(label, "", type, "", pathId, active)
}

fun ChannelPageInfo.mapToHighlightList(currentStreaming: CurrentStreaming?):List<AbstractRowUI> {
    val newList = mutableListOf<AbstractRowUI>()
    with(TypeConstants) { rows.mobileCheckBlockSupported { it.type } }.map { it.mapToDayEventsList() }.map {
        newList.add(it)
    }
    // the onAir banner goes first when its type is supported
    onAir?.let {
        // This overload takes currentStreaming and inserts its result at index 0. When onAir is
        // null, the list holds only the rows.
        if (TypeConstants.mobileBlockSupported.contains(it.type)) newList.add(index = 0, it.mapToDayEventsList(currentStreaming))
    }

    return newList
}

fun ChannelPageInfo.mapToPodcastList():List<AbstractRowUI> {
    val newList = mutableListOf<AbstractRowUI>()
    with(TypeConstants) { rows.mobileCheckBlockSupported { it.type } }.map { it.mapToDayEventsList() }.map {
        newList.add(it)
    }
    return newList
}
