/*
 * Wraps the list of channel items; the list may be empty.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model.auto

data class ChannelsAuto(
    val channels: List<ChannelAutoItem>
)
