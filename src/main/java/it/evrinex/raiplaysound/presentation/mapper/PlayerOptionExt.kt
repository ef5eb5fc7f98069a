/*
 * Maps each channel info item, in order, to an unselected player option named after its main
 * channel.
 */
package it.evrinex.raiplaysound.presentation.mapper

import it.evrinex.raiplaysound.core.common_api.domain.model.channels_info.ChannelInfoItem
import it.evrinex.raiplaysound.player.adapter.PlayerOption

fun List<ChannelInfoItem>.maptoPlayerOption(): List<PlayerOption> {
    return map {
        PlayerOption(
            type = it.mainChannel?.name?:"",
            label = it.mainChannel?.name?:"",
            isSelected = false
        )
    }
}
