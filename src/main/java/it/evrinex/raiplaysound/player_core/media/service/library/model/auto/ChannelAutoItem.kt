/*
 * Holds one channel's display and playback values; only duration is a Long and progress an Int.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model.auto

data class ChannelAutoItem(
    val id: String,
    val title: String,
    val subTitle: String,
    val image: String,
    val mediaUrl: String,
    val duration: Long,
    val progress: Int,
    val pathId: String,
    val timeInterval: String
)
