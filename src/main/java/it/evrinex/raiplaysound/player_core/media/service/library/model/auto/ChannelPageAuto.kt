/*
 * Describes a channel page: a title, an optional live metadata entry and its blocks.
 */
package it.evrinex.raiplaysound.player_core.media.service.library.model.auto

import android.support.v4.media.MediaMetadataCompat

data class ChannelPageAuto(
    val title: String,
    val live: MediaMetadataCompat?,
    val blocks: List<ChannelPageAutoItem>
)
