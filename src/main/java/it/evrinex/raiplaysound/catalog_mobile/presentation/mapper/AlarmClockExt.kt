/*
 * Turns every channel into a PlayerOption, passing the main channel's name (or an empty string
 * when it is missing) twice, followed by false.
 */
package it.evrinex.raiplaysound.catalog_mobile.presentation.mapper

import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelInfoItem
import it.evrinex.raiplaysound.player.adapter.PlayerOption

fun List<ChannelInfoItem>.maptoAlarmClock():List<PlayerOption> {

    val newList = mutableListOf<PlayerOption>().apply {
        this@maptoAlarmClock.forEach { channelInfo ->
            add(PlayerOption(
                channelInfo.mainChannel?.name ?: "",
                channelInfo.mainChannel?.name ?: "",
                false
            ))
        }
    }

    return newList
}
